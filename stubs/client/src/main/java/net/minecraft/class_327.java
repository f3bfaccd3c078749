// Stands in for the font: lines 9 pixels high, every glyph 5 pixels wide plus a 1-pixel gap.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_27525(class_2561 text) {
        return text.getString().length() * 6;
    }
}
