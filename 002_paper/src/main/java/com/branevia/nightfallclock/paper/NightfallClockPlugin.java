package com.branevia.nightfallclock.paper;

import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.title.Title;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Nightfall Clock for Paper: an action-bar clock with a countdown to dark,
 * and titles at dusk and when a storm rolls in.
 */
public final class NightfallClockPlugin extends JavaPlugin {

    /** How often the action bar is re-sent, in ticks. */
    private static final int ACTION_BAR_TICKS = 10;

    /**
     * Fades in over half a second, stays for five, and fades out over one.
     */
    private static final Title.Times TITLE_TIMES = Title.Times.times(
        Duration.ofMillis(500), Duration.ofSeconds(5), Duration.ofSeconds(1));

    /**
     * The player's opt-out: present means off. Only present — the absence of a
     * tag is a player who never typed {@code /clock off}.
     */
    private NamespacedKey offKey;
    /** The player's chosen time format, "12" or "24". */
    private NamespacedKey formatKey;

    /**
     * The config is the fallback: a player who never runs {@code /clock ...}
     * follows it.
     */
    private boolean clock = true;
    private boolean duskWarning = true;
    private boolean countdown = true;
    private boolean stormWarning = true;
    private boolean overworldTime = true;
    private boolean twelveHour = true;

    /** Per-world dusk and storm state, by world id. */
    private final Map<UUID, WorldWatch> watches = new HashMap<>();
    private int ticks = 0;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        clock = getConfig().getBoolean("clock", true);
        duskWarning = getConfig().getBoolean("duskWarning", true);
        countdown = getConfig().getBoolean("countdown", true);
        stormWarning = getConfig().getBoolean("stormWarning", true);
        overworldTime = getConfig().getBoolean("overworldTime", true);
        // Only 12 and 24 are accepted. Any other value is logged and treated as 12.
        int format = getConfig().getInt("timeFormat", 12);
        if (format != 12 && format != 24) {
            getLogger().warning("Nightfall Clock: timeFormat should be 12 or 24, not "
                + getConfig().get("timeFormat") + "; using 12");
            format = 12;
        }
        twelveHour = format == 12;
        // Both keys are created before the command and the timer are registered, because both read
        // player tags through them.
        offKey = new NamespacedKey(this, "off");
        formatKey = new NamespacedKey(this, "format");

        getLifecycleManager().registerEventHandler(LifecycleEvents.COMMANDS, event -> {
            Commands commands = event.registrar();
            commands.register(
                "clock",
                "Your Nightfall Clock: /clock turns it on or off, /clock 12 or /clock 24 picks the time format",
                new ClockCommand(this));
        });

        // Runs every tick, not every ACTION_BAR_TICKS, because StormWatch counts single ticks
        // toward CLEAR_TICKS. The first run is one tick after enable.
        Bukkit.getScheduler().runTaskTimer(this, this::tick, 1L, 1L);
    }

    private void tick() {
        ticks++;

        for (World world : Bukkit.getWorlds()) {
            if (!hasDay(world)) continue; // no sky overhead, no sunset to count down

            // watches only fill for worlds with a day
            WorldWatch watch = watches.computeIfAbsent(world.getUID(), id -> new WorldWatch());
            long dayTime = world.getTime();
            boolean dusk = watch.dusk.update(DayClock.minuteOfDay(dayTime));
            boolean storm = watch.storm.update(world.isThundering());

            if (dusk) {
                // recorded whether or not the dusk warning is switched on
                watch.duskAt = world.getGameTime();
                if (duskWarning) {
                    // The subtitle uses the world's own time, not any player's format. With
                    // thunder, or with the countdown switched off, it is empty.
                    int seconds = countdown ? DayClock.secondsToDark(dayTime, world.isThundering()) : -1;
                    Component subtitle = seconds >= 0
                        ? Component.text(DayClock.darkIn(seconds), NamedTextColor.GOLD)
                        : Component.empty();
                    // to every player in the world whose clock is on
                    show(world, Title.title(Component.text(DayClock.DUSK, NamedTextColor.GOLD), subtitle, TITLE_TIMES));
                }
            }
            if (storm) {
                // recorded whether or not the storm warning is switched on
                watch.stormAt = world.getGameTime();
                if (stormWarning) {
                    show(world, Title.title(
                        Component.text(DayClock.STORM, NamedTextColor.AQUA),
                        Component.empty(), TITLE_TIMES));
                }
            }
        }

        // The config's clock switch silences only the action bar. Titles still go to every player
        // whose own clock is on. At ten ticks, the bar is re-sent twice a second.
        if (clock && ticks % ACTION_BAR_TICKS == 0) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (!clockOn(player)) continue;
                // Each player reads the world they stand in, in their own format. A null line
                // leaves the bar untouched.
                Component line = line(player.getWorld(), twelveHour(player));
                if (line != null) player.sendActionBar(line);
            }
        }
    }

    private void show(World world, Title title) {
        for (Player player : world.getPlayers()) {
            // A player who turned their clock off gets no titles either.
            if (clockOn(player)) player.showTitle(title);
        }
    }

    /** What the clock says in a world, or null if it has nothing to say. */
    Component line(World world, boolean twelveHour) {
        Reading reading = read(world);
        return reading == null
            ? null
            : Component.text(reading.line(twelveHour), reading.gold() ? NamedTextColor.GOLD : NamedTextColor.WHITE);
    }

    /**
     * What a clock would show where the player is, without saying it:
     * {@code null} where it would say nothing, and the Overworld's numbers
     * where a sunless world stands in for them.
     */
    Reading read(World world) {
        boolean elsewhere = false;
        if (!hasDay(world)) {
            // A normal or custom world reaches this point only with fixed time, and it gets
            // nothing rather than borrowing another clock. Other environments borrow only while
            // overworldTime is on.
            if (!overworldTime || world.getEnvironment() == World.Environment.NORMAL || world.getEnvironment() == World.Environment.CUSTOM) {
                return null;
            }
            // a sunless world shows the first world's time instead
            world = Bukkit.getWorlds().get(0);
            if (!hasDay(world)) return null;
            elsewhere = true;
        }
        long dayTime = world.getTime();
        int minute = DayClock.minuteOfDay(dayTime);
        // A borrowed time never counts down; only the time and day number carry over.
        int seconds = countdown && !elsewhere ? DayClock.secondsToDark(dayTime, world.isThundering()) : -1;
        // The day number comes from full time, because day time alone wraps every day.
        return new Reading(world, dayTime, DayClock.dayNumber(world.getFullTime()), minute, seconds, elsewhere, world.isThundering());
    }

    /** @return what the clock remembers about a world's sky, or null if it has none. */
    WorldWatch watch(World world) {
        return watches.get(world.getUID());
    }

    /** Whether a world has a day to read: a normal or custom world whose time isn't fixed. */
    static boolean hasDay(World world) {
        World.Environment environment = world.getEnvironment();
        return (environment == World.Environment.NORMAL || environment == World.Environment.CUSTOM)
            && !world.isFixedTime();
    }

    /** Whether {@code /clock} has left the player's own clock on. */
    boolean clockOn(Player player) {
        // Only the tag's presence matters; the stored byte is never read.
        return !player.getPersistentDataContainer().has(offKey, PersistentDataType.BYTE);
    }

    /** Stores in the tag rather than an in-memory set, so the preference survives a restart. */
    void setClockOn(Player player, boolean on) {
        PersistentDataContainer data = player.getPersistentDataContainer();
        if (on) {
            // Removing the tag, rather than storing a false value, returns the player to the
            // never-opted-out state.
            data.remove(offKey);
        } else {
            data.set(offKey, PersistentDataType.BYTE, (byte) 1);
        }
    }

    /** The player's chosen format, or the server's if they haven't chosen one. */
    boolean twelveHour(Player player) {
        String format = player.getPersistentDataContainer().get(formatKey, PersistentDataType.STRING);
        // Any stored value other than "12" reads as 24-hour.
        return format == null ? twelveHour : format.equals("12");
    }

    /** Stores the player's format as "12" or "24". */
    void setTwelveHour(Player player, boolean twelveHour) {
        player.getPersistentDataContainer().set(formatKey, PersistentDataType.STRING, twelveHour ? "12" : "24");
    }

    boolean serverTwelveHour() {
        return twelveHour;
    }

    /** What the clock remembers about one world's sky. */
    static final class WorldWatch {
        final DuskWatch dusk = new DuskWatch();
        final StormWatch storm = new StormWatch();
        /**
         * -1 means never seen. Otherwise each field holds the game time of the last dusk or storm
         * crossing.
         */
        long duskAt = -1;
        long stormAt = -1;
    }

    /** What a clock reads in one world. */
    record Reading(World world, long dayTime, int day, int minute, int secondsToDark, boolean elsewhere, boolean thundering) {
        String line(boolean twelveHour) {
            return DayClock.line(day, minute, twelveHour, secondsToDark, elsewhere);
        }

        boolean gold() {
            return DayClock.gold(minute, secondsToDark);
        }
    }
}
