// Stands in for Bukkit's Bukkit: static access to the running server's scheduler, worlds and players.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static BukkitScheduler scheduler;
    private static List<World> worlds;
    private static Collection<? extends Player> players;

    private Bukkit() {}

    /** Set by the server as it starts; worlds and players are live views, the Overworld first. */
    public static void setServer(BukkitScheduler s, List<World> w, Collection<? extends Player> p) {
        scheduler = s;
        worlds = w;
        players = p;
    }

    public static BukkitScheduler getScheduler() { return scheduler; }
    public static List<World> getWorlds() { return worlds; }
    public static Collection<? extends Player> getOnlinePlayers() { return players; }
}
