/*
 * Handles the /clock command. It lowercases the first argument and picks a path: selftest first,
 * then the clock settings. Selftest needs the selftest permission and reports on the command
 * source's world, so the console can run it too. Every other word needs a player executor and
 * writes that player's on/off or format choice through the plugin, then confirms it in chat.
 */
package com.branevia.nightfallclock.paper;

import io.papermc.paper.command.brigadier.BasicCommand;
import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * {@code /clock} — a player's own settings: {@code /clock on} and
 * {@code /clock off} (bare {@code /clock} toggles), {@code /clock 12} and
 * {@code /clock 24} to pick the time format. The subject is always the
 * sender. The console has no settings; {@code selftest} is its whole
 * job.
 */
final class ClockCommand implements BasicCommand {

    static final String SELFTEST = "Nightfall Clock selftest:";

    private final NightfallClockPlugin plugin;

    ClockCommand(NightfallClockPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String permission() {
        return "nightfallclock.clock";
    }

    @Override
    public Collection<String> suggest(CommandSourceStack source, String[] args) {
        // Only the first argument gets suggestions; anything past it gets an empty list.
        if (args.length > 1) return List.of();
        // Selftest is offered only to senders who pass the same permission check that execute
        // applies.
        return source.getSender().hasPermission("nightfallclock.selftest")
            ? List.of("on", "off", "12", "24", "selftest")
            : List.of("on", "off", "12", "24");
    }

    @Override
    public void execute(CommandSourceStack source, String[] args) {
        CommandSender sender = source.getSender();
        // A missing argument becomes "", which the switch treats as a toggle. The root locale
        // keeps "ON" matching "on" whatever the server's locale is.
        String word = args.length == 0 ? "" : args[0].toLowerCase(Locale.ROOT);

        // This is checked before the player check so that the console, which has no clock, can
        // still reach selftest.
        if (word.equals("selftest")) {
            if (!sender.hasPermission("nightfallclock.selftest")) {
                fail(sender, "Only an operator can run /clock selftest.");
                return;
            }
            selftest(source);
            return;
        }

        // The subject is the executor, while errors go to the sender; the two can differ when the
        // command is run on behalf of another entity.
        if (!(source.getExecutor() instanceof Player player)) {
            fail(sender, "Only a player has a clock to turn on or off. The console can run /clock selftest.");
            return;
        }
        switch (word) {
            // A bare /clock reads the stored state and inverts it: on becomes off, off becomes on.
            case "" -> setOn(player, !plugin.clockOn(player));
            case "on" -> setOn(player, true);
            case "off" -> setOn(player, false);
            case "12" -> setFormat(player, true);
            case "24" -> setFormat(player, false);
            default -> fail(sender, "Usage: /clock (on or off), /clock on, /clock off, /clock 12, /clock 24.");
        }
    }

    private void setOn(Player player, boolean on) {
        plugin.setClockOn(player, on);
        if (on) {
            say(player, "Nightfall Clock: on, "
                + (plugin.twelveHour(player) ? "12" : "24")
                + "-hour time. /clock turns it off; /clock 12 or /clock 24 picks the format.");
        } else {
            // The tick loop only sends the action bar while the clock is on, so this blanks the
            // last line right away.
            player.sendActionBar(Component.empty());
            say(player, "Nightfall Clock: off. /clock turns it back on.");
        }
    }

    private void setFormat(Player player, boolean twelveHour) {
        // The format is stored even while the clock is off, so it is ready when the clock is
        // turned back on.
        plugin.setTwelveHour(player, twelveHour);
        say(player, "Nightfall Clock: " + (twelveHour ? "12-hour time (6:00 PM)" : "24-hour time (18:00)") + "."
            + (plugin.clockOn(player) ? "" : " Your clock is off; /clock turns it on."));
    }

    /** One line showing what the clock reads and remembers in the sender's world. */
    private void selftest(CommandSourceStack source) {
        CommandSender sender = source.getSender();
        // The world comes from the source's location, not from a player.
        World world = source.getLocation().getWorld();
        NightfallClockPlugin.Reading reading = plugin.read(world);
        // A null reading means the world has no day, and either Overworld time is off or the first
        // world has no day either.
        if (reading == null) {
            say(sender, "Nightfall Clock selftest: nothing to show in " + world.getName()
                + " (no day there, or no Overworld time to show)");
            return;
        }
        // The watch is null until the tick loop has visited a world that has a day. A duskAt or
        // stormAt of -1 means nothing has been recorded yet, so the message prints "none".
        NightfallClockPlugin.WorldWatch watch = plugin.watch(reading.world());
        say(sender, "Nightfall Clock selftest: world " + world.getName()
            + " \u00b7 time " + reading.dayTime() + " \u00b7 game time " + reading.world().getGameTime()
            + " \u00b7 12h \"" + reading.line(true) + "\" \u00b7 24h \"" + reading.line(false)
            + "\" \u00b7 gold " + reading.gold() + " \u00b7 seconds " + reading.secondsToDark()
            + " \u00b7 thundering " + reading.thundering()
            + " \u00b7 dusk " + (watch != null && watch.duskAt >= 0 ? "at " + watch.duskAt : "none")
            + " \u00b7 storm " + (watch != null && watch.stormAt >= 0 ? "at " + watch.stormAt : "none")
            + " \u00b7 server format " + (plugin.serverTwelveHour() ? "12" : "24"));
    }

    private static void say(CommandSender to, String text) {
        to.sendMessage(Component.text(text));
    }

    private static void fail(CommandSender to, String text) {
        // Errors are shown in red; ordinary replies from say carry no colour.
        to.sendMessage(Component.text(text, NamedTextColor.RED));
    }
}
