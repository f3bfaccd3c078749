package com.branevia.nightfallclock;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.chrono.IsoChronology;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * The .properties file in config/ -- one line per setting below. Just a file
 * on disk, so editing it by hand works fine. A missing or unreadable file, or
 * a bad value, is never fatal: you get the defaults.
 */
public final class Config {
    public enum Position {
        ABOVE_HOTBAR, TOP_RIGHT, TOP_LEFT, BOTTOM_RIGHT, BOTTOM_LEFT;

        /**
         * ABOVE_HOTBAR answers false to both right() and top(). Only the four corners make use of
         * these.
         */
        public boolean right() {
            return this == TOP_RIGHT || this == BOTTOM_RIGHT;
        }

        public boolean top() {
            return this == TOP_RIGHT || this == TOP_LEFT;
        }
    }

    /** How the clock is written. AUTO follows the computer's region setting. */
    public enum TimeFormat {
        AUTO, TWELVE_HOUR, TWENTY_FOUR_HOUR;

        /**
         * Worked out once, when this enum is first used, from the short time-only pattern (a null
         * date style) of the default FORMAT locale. A region change while the game is running is
         * not picked up.
         */
        private static final boolean LOCALE_USES_12_HOUR = usesTwelveHour(
                DateTimeFormatterBuilder.getLocalizedDateTimePattern(
                        null, FormatStyle.SHORT,
                        IsoChronology.INSTANCE, Locale.getDefault(Locale.Category.FORMAT)));

        public boolean twelveHour() {
            return this == AUTO ? LOCALE_USES_12_HOUR : this == TWELVE_HOUR;
        }

        /**
         * h (1-12) and K (0-11) are the 12-hour hour letters. Text between single quotes is
         * literal, so an h inside a quoted word does not count. A doubled quote toggles twice and
         * leaves the state as it was. Example: "h:mm a" gives true and "HH:mm" gives false.
         */
        private static boolean usesTwelveHour(String pattern) {
            boolean quoted = false;
            for (char c : pattern.toCharArray()) {
                if (c == '\'') {
                    quoted = !quoted;
                } else if (!quoted && (c == 'h' || c == 'K')) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The day and the time of day, above the hotbar or in a corner. */
    public static boolean clock = true;
    /** At 6:00 PM, a message above the hotbar. */
    public static boolean duskWarning = true;
    /** After 6:00 PM, the time until it is dark enough for monsters. */
    public static boolean countdown = true;
    /** When it begins to thunder, a message above the hotbar. */
    public static boolean stormWarning = true;
    /** In the Nether and the End, the day and time from the Overworld. */
    public static boolean overworldTime = true;
    public static Position position = Position.ABOVE_HOTBAR;
    public static TimeFormat timeFormat = TimeFormat.AUTO;

    private static Path file;

    private Config() {
    }

    /** Reads the file, creating it with these defaults if it isn't there yet. */
    public static void load(Path configDir) {
        // save() writes to this same path, so it relies on load having set it first.
        file = configDir.resolve(NightfallClock.MOD_ID + ".properties");

        Properties props = new Properties();
        // With no file, props stays empty and every setting keeps its value. The check below then
        // writes the file out in full.
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                props.load(reader);
            } catch (IOException e) {
                // Any lines read before the error still sit in props and still apply.
                NightfallClock.LOGGER.warn("Nightfall Clock: couldn't read {}, using defaults", file, e);
            }
        }
        // Each fallback is the field's current value. A key the file lacks therefore keeps
        // whatever is in memory; it is not reset to the initial default.
        clock = bool(props, "clock", clock);
        duskWarning = bool(props, "duskWarning", duskWarning);
        countdown = bool(props, "countdown", countdown);
        stormWarning = bool(props, "stormWarning", stormWarning);
        overworldTime = bool(props, "overworldTime", overworldTime);
        position = choice(props, "position", position);
        timeFormat = choice(props, "timeFormat", timeFormat);

        // Kept so that save() can write back keys this mod does not know about.
        loaded = props;
        // The first run (and any file missing a setting) gets the full set of
        // current settings spelled out, rather than waiting for you to change
        // one from the menu. A setting left out still works -- it keeps its
        // default -- so nothing forces this.
        if (!KEYS.stream().allMatch(props::containsKey))
            save();
    }

    /** The settings this mod understands. Anything else in a hand-edited file
     *  is simply never asked about, and stays exactly as it was. */
    private static final List<String> KEYS = List.of("clock", "duskWarning",
            "countdown", "stormWarning", "overworldTime", "position", "timeFormat");

    /**
     * Replaced by each load. save() copies from it and never changes it, so it holds the file as
     * last read, not as last written.
     */
    private static Properties loaded = new Properties();

    /** Rewrites the file. Only the settings the mod defines change; anything
     *  you have written in by hand that it does not recognise is left alone. */
    public static void save() {
        Properties props = new Properties();
        props.putAll(loaded);

        props.setProperty("clock", Boolean.toString(clock));
        props.setProperty("duskWarning", Boolean.toString(duskWarning));
        props.setProperty("countdown", Boolean.toString(countdown));
        props.setProperty("stormWarning", Boolean.toString(stormWarning));
        props.setProperty("overworldTime", Boolean.toString(overworldTime));
        // Lower-cased with Locale.ROOT so the default locale cannot change the letters. choice()
        // upper-cases them back the same way.
        props.setProperty("position", position.name().toLowerCase(Locale.ROOT));
        props.setProperty("timeFormat", timeFormat.name().toLowerCase(Locale.ROOT));

        // Through a temp file rather than in place: a game killed mid-write
        // would otherwise leave the settings file half-written.
        Path temp = file.resolveSibling(file.getFileName() + ".tmp");
        // If writing the temp file fails, the settings file is left untouched.
        try (Writer writer = Files.newBufferedWriter(temp)) {
            // store() writes each line of this text as a # comment, along with a timestamp line.
            // load() ignores both. The order of the keys in the file is not kept.
            props.store(writer, """
                    Nightfall Clock (also in game: Mods > Nightfall Clock > settings, with Mod Menu)
                    clock: day and time above the hotbar (or in a corner)
                    duskWarning: message above the hotbar at sunset (6:00 PM)
                    countdown: after 6:00 PM, the seconds until it's dark enough for monsters
                    stormWarning: message above the hotbar when thunder starts
                    overworldTime: in the Nether and the End, the Overworld's day and time
                    position: above_hotbar, top_right, top_left, bottom_right or bottom_left
                    timeFormat: auto, twelve_hour or twenty_four_hour (auto = your computer's region)""");
        } catch (IOException e) {
            NightfallClock.LOGGER.warn("Nightfall Clock: couldn't write {}", file, e);
            return;
        }
        try {
            // With an atomic replace, a reader sees either the old file or the new one, never a
            // mix.
            Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (AtomicMoveNotSupportedException e) {
            // Where the file system cannot move atomically, a plain replace still avoids writing
            // into the settings file in place.
            try {
                Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ex) {
                NightfallClock.LOGGER.warn("Nightfall Clock: couldn't write {}", file, ex);
            }
        } catch (IOException e) {
            NightfallClock.LOGGER.warn("Nightfall Clock: couldn't write {}", file, e);
        }
    }

    /**
     * Accepts true or false in any case, with surrounding spaces allowed. Anything else, including
     * an empty value, logs a warning and keeps the fallback. Example: " TRUE " reads as true, but
     * "yes" does not.
     */
    private static boolean bool(Properties props, String key, boolean fallback) {
        String value = props.getProperty(key);
        if (value == null) return fallback;
        String normalized = value.trim().toLowerCase(Locale.ROOT);
        if (!normalized.equals("true") && !normalized.equals("false")) {
            // forgiving to read, gentle about it -- a typo shouldn't take down
            // the whole game with it
            NightfallClock.LOGGER.warn(
                    "Nightfall Clock: {} should be true or false, not \"{}\"; using {}",
                    key, value.trim(), fallback);
            return fallback;
        }
        return normalized.equals("true");
    }

    /**
     * A value matches a constant after trimming and upper-casing. So "top_right" and " Top_Right "
     * both give TOP_RIGHT, while "top right" falls back.
     */
    private static <E extends Enum<E>> E choice(Properties props, String key, E fallback) {
        String value = props.getProperty(key);
        if (value == null) return fallback;
        try {
            return Enum.valueOf(fallback.getDeclaringClass(), value.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            NightfallClock.LOGGER.warn("Nightfall Clock: unknown {} \"{}\", using {}",
                    key, value.trim(), fallback.name().toLowerCase(Locale.ROOT));
            return fallback;
        }
    }
}
