// Stands in for Bukkit's Player: where the player is and the data kept with them.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.persistence.PersistentDataContainer;

public interface Player extends CommandSender {
    World getWorld();

    PersistentDataContainer getPersistentDataContainer();
}
