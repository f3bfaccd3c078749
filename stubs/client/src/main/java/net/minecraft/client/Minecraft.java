// Stands in for the game client under its Forge and NeoForge name.
package net.minecraft.client;

import net.minecraft.class_310;

public class Minecraft extends class_310 {
    public static Minecraft m_91087_() {
        return (Minecraft) method_1551();
    }

    public static Minecraft getInstance() {
        return (Minecraft) method_1551();
    }
}
