// Stands in for Bukkit's World: a world's clocks, weather, kind and players.
package org.bukkit;

import java.util.List;
import java.util.UUID;
import org.bukkit.entity.Player;

public final class World {
    private final String name;
    private final Environment environment;
    private long dayTime;
    private long gameTime;
    private boolean thundering;

    public World(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    public String getName() { return name; }
    public UUID getUID() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    public Environment getEnvironment() { return environment; }
    /** The time of day, 0 to 23,999. */
    public long getTime() { return dayTime % 24_000; }
    /** With its days: the day number comes from here. */
    public long getFullTime() { return dayTime; }
    public void setFullTime(long time) { dayTime = time; }
    /** Ticks run, whatever the time of day. */
    public long getGameTime() { return gameTime; }
    public boolean isThundering() { return thundering; }
    public void setThundering(boolean thunder) { thundering = thunder; }
    /** The Nether's and the End's day stands still. */
    public boolean isFixedTime() { return environment != Environment.NORMAL; }

    public List<Player> getPlayers() {
        return Bukkit.getOnlinePlayers().stream().filter(p -> p.getWorld() == this).map(Player.class::cast).toList();
    }

    /** Called by the server once a tick. */
    public void tick() {
        gameTime++;
        if (!isFixedTime()) dayTime++;
    }

    public enum Environment { NORMAL, NETHER, THE_END, CUSTOM }
}
