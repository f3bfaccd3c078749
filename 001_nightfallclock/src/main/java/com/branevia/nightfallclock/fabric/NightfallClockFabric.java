package com.branevia.nightfallclock.fabric;

import com.branevia.nightfallclock.Config;
import com.branevia.nightfallclock.NightfallClock;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Fabric entry point. Wires the event-agnostic drawing core
 * ({@link NightfallClock#extract}) into Fabric's HUD hook and {@link NightfallClock#tick} into
 * its client-tick hook.
 */
public class NightfallClockFabric implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Config is loaded before the hooks are registered, so the first render and tick already
        // see the saved settings.
        Config.load(FabricLoader.getInstance().getConfigDir());
        // The tick delta is ignored, since drawing needs only the graphics.
        HudRenderCallback.EVENT.register((graphics, deltaTracker) -> NightfallClock.extract(graphics));
        ClientTickEvents.END_CLIENT_TICK.register(NightfallClock::tick);
    }
}
