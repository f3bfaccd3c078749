// Stands in for the game's text: a translation key with its arguments, or a literal.
package net.minecraft;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class class_2561 {
    /** The loaded language, key to pattern, from each mod's assets/<ns>/lang/en_us.json. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;
    private final Object[] args;  // null for a literal

    private class_2561(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0]);
    }

    /** Plain text, not looked up. */
    public static class_2561 literal(String text) {
        return new class_2561(text, null);
    }

    /** The text as shown: a missing key shows the key, each %s shows its argument. */
    public String getString() {
        String pattern = args == null ? null : LANGUAGE.get(key);
        if (pattern == null) return key;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            shown[i] = args[i] instanceof class_2561 text ? text.getString() : String.valueOf(args[i]);
        return String.format(Locale.ROOT, pattern, shown);
    }
}
