// Stands in for Forge's HUD, which replaces the game's own.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.class_329;

public class ForgeGui extends class_329 {
}
