// Stands in for Bukkit's Plugin: a plugin as the server's other parts know it.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
