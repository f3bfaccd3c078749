/*
 * Mod entry point that runs client-only setup only when loaded on the client.
 */
package com.branevia.nightfallclock.forge;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;

@Mod("nightfallclock")
public class NightfallClockForge {
    public NightfallClockForge() {
        // The supplier of a method reference keeps client classes from loading on a server.
        DistExecutor.safeRunWhenOn(Dist.CLIENT, () -> NightfallClockForgeClient::init);
    }
}
