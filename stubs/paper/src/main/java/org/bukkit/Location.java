// Stands in for Bukkit's Location: only the world a place is in.
package org.bukkit;

public record Location(World getWorld) {}
