package com.branevia.nightfallclock.mixin;

import java.util.List;

import net.minecraft.class_303;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_338.class)
public interface ChatComponentAccessor {
    /**
     * Mixin generates this getter. Only the field-name string ties it to the target.
     */
    @Accessor("field_2064")
    List<class_303.class_7590> nightfallclock$trimmedMessages();
}
