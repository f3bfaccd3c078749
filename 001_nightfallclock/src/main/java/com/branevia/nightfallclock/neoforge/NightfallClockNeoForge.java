/*
 * Client-only NeoForge entry point that loads settings from the config directory and connects the
 * shared NightfallClock logic to the game. A GUI layer runs the clock's extract step on each
 * render, and a post-tick listener advances its tick each client tick. SettingsScreen serves as
 * the mod's config screen.
 */
package com.branevia.nightfallclock.neoforge;

import com.branevia.nightfallclock.Config;
import com.branevia.nightfallclock.NightfallClock;
import com.branevia.nightfallclock.SettingsScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = "nightfallclock", dist = Dist.CLIENT)
public class NightfallClockNeoForge {
    public NightfallClockNeoForge(IEventBus modBus, ModContainer container) {
        // Loaded before any listener is registered, so ticks and rendering start with settings
        // already read.
        Config.load(FMLPaths.CONFIGDIR.get());
        // Layer registration is a mod-bus event, while client ticks arrive on the game bus below.
        modBus.addListener(NightfallClockNeoForge::layers);
        NeoForge.EVENT_BUS.addListener(NightfallClockNeoForge::tick);
        container.registerExtensionPoint(IConfigScreenFactory.class,
                (mod, parent) -> new SettingsScreen(parent));
    }

    private static void layers(RegisterGuiLayersEvent event) {
        // The partial-tick tracker is ignored, so drawing depends only on the state kept by tick.
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath("nightfallclock", "clock"),
                (graphics, deltaTracker) -> NightfallClock.extract(graphics));
    }

    private static void tick(ClientTickEvent.Post event) {
        NightfallClock.tick(Minecraft.getInstance());
    }
}
