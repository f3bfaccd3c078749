// Stands in for NeoForge's HUD layer registration, posted on the mod bus.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterGuiLayersEvent extends Event {
    /** Drawn in order, after everything the game draws. */
    public final List<Layer> aboveAll = new ArrayList<>();

    public void registerAboveAll(ResourceLocation id, Layer layer) {
        aboveAll.add(layer);
    }

    public interface Layer {
        void render(GuiGraphics graphics, float deltaTracker);
    }
}
