// Stands in for a game option: a value with its caption, tooltip and callback, cycled by a click.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

public class class_7172<T> {
    private final String key;
    private final Function<T, class_2561> tooltip;
    private final BiFunction<class_2561, T, class_2561> valueText;
    private final class_7173<T> values;
    private final Consumer<T> onChange;
    private T value;

    public class_7172(String key, Function<T, class_2561> tooltip, BiFunction<class_2561, T, class_2561> valueText,
            class_7173<T> values, T value, Consumer<T> onChange) {
        this.key = key;
        this.tooltip = tooltip;
        this.valueText = valueText;
        this.values = values;
        this.value = value;
        this.onChange = onChange;
    }

    /** An option the game keeps for itself, never shown on a screen here. */
    static <T> class_7172<T> plain(T value) {
        return new class_7172<>(null, null, null, null, value, v -> { });
    }

    public static class_7172<Boolean> method_41750(String key, Function<Boolean, class_2561> tooltip,
            boolean value, Consumer<Boolean> onChange) {
        return new class_7172<>(key, tooltip, (caption, v) -> class_2561.literal(v ? "ON" : "OFF"),
                new class_7173<>(List.of(false, true), null), value, onChange);
    }

    public static <T> Function<T, class_2561> method_42717(class_2561 text) {
        return v -> text;
    }

    public T method_41753() {
        return value;
    }

    /** A click: the next value, handed to the callback at once. */
    public void click() {
        List<T> list = values.values;
        value = list.get((list.indexOf(value) + 1) % list.size());
        onChange.accept(value);
    }

    /** "CAPTION: VALUE — TOOLTIP", as the screen shows it. */
    public String describe() {
        class_2561 caption = class_2561.method_43471(key);
        return caption.getString() + ": " + valueText.apply(caption, value).getString()
                + " \u2014 " + tooltip.apply(value).getString();
    }

    /** The values a cycling option steps through, in order; the codec is for saving, which the stand-in doesn't do. */
    public static class class_7173<T> {
        final List<T> values;

        public class_7173(List<T> values, Codec<T> codec) {
            this.values = values;
        }
    }
}
