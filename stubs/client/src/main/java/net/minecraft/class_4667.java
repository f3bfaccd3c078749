// Stands in for an options screen: its options are added when it opens.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_4667 extends class_437 {
    public final class_437 parent;
    protected final OptionList field_51824 = new OptionList();

    public class_4667(class_437 parent, class_315 options, class_2561 title) {
        super(title);
        this.parent = parent;
    }

    protected abstract void method_60325();

    @Override
    public void init() {
        field_51824.options.clear();
        method_60325();
    }

    public List<class_7172<?>> options() {
        return field_51824.options;
    }

    /** The screen's list of options, in order. */
    public static class OptionList {
        final List<class_7172<?>> options = new ArrayList<>();

        public void method_20408(class_7172<?>... added) {
            options.addAll(List.of(added));
        }
    }
}
