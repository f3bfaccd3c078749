// Stands in for Bukkit's CommandSender: whoever runs a command, a player or the console.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSender extends Audience {
    boolean hasPermission(String permission);
}
