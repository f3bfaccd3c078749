// Stands in for Forge's config button hook.
package net.minecraftforge.client;

import java.util.function.BiFunction;

import net.minecraft.class_437;
import net.minecraft.client.Minecraft;

public final class ConfigScreenHandler {
    public record ConfigScreenFactory(BiFunction<Minecraft, class_437, class_437> screenFunction) {
    }
}
