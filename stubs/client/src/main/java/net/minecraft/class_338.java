// Stands in for the chat HUD: its visible lines, newest first.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    private final List<class_303.class_7590> field_2064 = new ArrayList<>();

    public void addMessage(int hudTick) {
        field_2064.add(0, new class_303.class_7590(hudTick));
    }

    /** The unfocused chat is 90 pixels high, ten lines of 9. */
    public int method_1813() {
        return 10;
    }

    public static int method_1806(double widthOption) {
        return (int) Math.floor(widthOption * 280.0 + 40.0);
    }
}
