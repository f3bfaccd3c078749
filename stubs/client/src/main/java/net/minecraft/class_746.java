// Stands in for the client's player: only its active effects.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_746 {
    public final List<class_1293> effects = new ArrayList<>();

    public Collection<class_1293> method_6026() {
        return effects;
    }
}
