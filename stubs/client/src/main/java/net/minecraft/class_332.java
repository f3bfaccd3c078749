// Stands in for the draw context: prints each draw call instead of drawing it.
package net.minecraft;

import java.io.PrintStream;

public class class_332 {
    private final int width;
    private final int height;
    private final PrintStream out;

    public class_332(int width, int height, PrintStream out) {
        this.width = width;
        this.height = height;
        this.out = out;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        out.printf("fill %d %d %d %d %08x%n", x1, y1, x2, y2, argb);
    }

    /**
     * The font argument is ignored; the game draws the text with it.
     */
    public void method_27535(class_327 font, class_2561 text, int x, int y, int argb) {
        out.printf("text %d %d %08x %s%n", x, y, argb, text.getString());
    }
}
