/*
 * Hooks the clock into the Forge client. init loads the config from the Forge config directory,
 * then registers an overlay drawn above every other HUD layer, a client tick handler, and a
 * settings screen factory for the mods list. The overlay passes its graphics to
 * NightfallClock.extract, and the tick handler passes the Minecraft instance to
 * NightfallClock.tick.
 */
package com.branevia.nightfallclock.forge;

import com.branevia.nightfallclock.Config;
import com.branevia.nightfallclock.NightfallClock;
import com.branevia.nightfallclock.SettingsScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

final class NightfallClockForgeClient {
    private NightfallClockForgeClient() {
    }

    static void init() {
        // The config loads before any listener that could read it is registered.
        Config.load(FMLPaths.CONFIGDIR.get());
        FMLJavaModLoadingContext.get().getModEventBus().addListener(NightfallClockForgeClient::overlays);
        MinecraftForge.EVENT_BUS.addListener(NightfallClockForgeClient::tick);
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> new SettingsScreen(parent)));
    }

    private static void overlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("clock", (ForgeGui gui, GuiGraphics graphics, float partialTick, int width, int height) ->
                NightfallClock.extract(graphics));
    }

    private static void tick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both START and END phases, so this check makes tick run once
        // per client tick, after the tick's work.
        if (event.phase == TickEvent.Phase.END) {
            NightfallClock.tick(Minecraft.m_91087_());
        }
    }
}
