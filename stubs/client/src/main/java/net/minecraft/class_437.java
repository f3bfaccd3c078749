// Stands in for a screen.
package net.minecraft;

public class class_437 {
    public final class_2561 title;

    public class_437(class_2561 title) {
        this.title = title;
    }

    /** Called when the screen opens. */
    public void init() {
    }

    /** Called when the screen closes. */
    public void method_25432() {
    }
}
