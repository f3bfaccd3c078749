// Stands in for Forge's overlay registration, posted on the mod bus.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.neoforged.bus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    /** Drawn in order, after everything the game draws. */
    public final List<IGuiOverlay> aboveAll = new ArrayList<>();

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        aboveAll.add(overlay);
    }
}
