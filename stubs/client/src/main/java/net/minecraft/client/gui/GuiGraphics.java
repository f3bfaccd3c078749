// Stands in for the draw context under its Forge and NeoForge name.
package net.minecraft.client.gui;

import java.io.PrintStream;

import net.minecraft.class_332;

public class GuiGraphics extends class_332 {
    public GuiGraphics(int width, int height, PrintStream out) {
        super(width, height, out);
    }
}
