// Stands in for Paper's CommandSourceStack: where a command runs, who sends it, and as whom
// (the executor: the sender, the player of "execute as", or null for the console itself).
package io.papermc.paper.command.brigadier;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public record CommandSourceStack(Location getLocation, CommandSender getSender, CommandSender getExecutor) {}
