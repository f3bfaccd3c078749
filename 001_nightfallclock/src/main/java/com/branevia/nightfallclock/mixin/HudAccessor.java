package com.branevia.nightfallclock.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_329;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the HUD's overlay message timer and tool highlight state. */
@Mixin(class_329.class)
public interface HudAccessor {
    /**
     * Each string must match a field in the target class, or applying the mixin fails.
     */
    @Accessor("field_2041")
    int nightfallclock$overlayMessageTime();

    @Accessor("field_2040")
    int nightfallclock$toolHighlightTimer();

    @Accessor("field_2031")
    class_1799 nightfallclock$lastToolHighlight();
}
