package com.branevia.nightfallclock;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_4667;
import net.minecraft.class_7172;

/** The Mod Menu settings screen, built from the shared Config. */
public class SettingsScreen extends class_4667 {
    public SettingsScreen(class_437 parent) {
        super(parent, class_310.method_1551().field_1690, class_2561.method_43471("nightfallclock.options.title"));
    }

    @Override
    protected void method_60325() {
        // Each option writes into Config as soon as it changes. Nothing reaches disk until the
        // save in the override below.
        this.field_51824.method_20408(
                toggle("clock", Config.clock, v -> Config.clock = v),
                toggle("duskWarning", Config.duskWarning, v -> Config.duskWarning = v),
                toggle("countdown", Config.countdown, v -> Config.countdown = v),
                toggle("stormWarning", Config.stormWarning, v -> Config.stormWarning = v),
                toggle("overworldTime", Config.overworldTime, v -> Config.overworldTime = v),
                choice("position", Config.Position.values(), Config.position, v -> Config.position = v),
                choice("timeFormat", Config.TimeFormat.values(), Config.timeFormat, v -> Config.timeFormat = v));
    }

    @Override
    public void method_25432() {
        super.method_25432();
        // Saving after the superclass call writes every change made on this screen in one pass.
        Config.save();
    }

    private static class_7172<Boolean> toggle(
            String key, boolean value, Consumer<Boolean> set) {
        return class_7172.method_41750("nightfallclock.options." + key,
                class_7172.method_42717(class_2561.method_43471("nightfallclock.options." + key + ".tooltip")),
                value, set::accept);
    }

    private static <E extends Enum<E>> class_7172<E> choice(
            String key, E[] values, E value, Consumer<E> set) {
        String prefix = "nightfallclock.options." + key;
        return new class_7172<>(prefix,
                class_7172.method_42717(class_2561.method_43471(prefix + ".tooltip")),
                (caption, v) -> class_2561.method_43471(prefix + "." + v.name().toLowerCase(Locale.ROOT)),
                new class_7172.class_7173<>(List.of(values),
                        Codec.INT.xmap(i -> values[i], Enum::ordinal)),
                value, set::accept);
    }
}
