// Stands in for Bukkit's FileConfiguration: a plugin's config.yml, as read by snakeyaml.
package org.bukkit.configuration.file;

import java.util.Map;

public final class FileConfiguration {
    private final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values) {
        // An empty file reads as null.
        this.values = values == null ? Map.of() : values;
    }

    public Object get(String path) {
        return values.get(path);
    }

    /** A value of another type reads as the fallback, as in Bukkit. */
    public boolean getBoolean(String path, boolean fallback) {
        return get(path) instanceof Boolean value ? value : fallback;
    }

    public int getInt(String path, int fallback) {
        return get(path) instanceof Number value ? value.intValue() : fallback;
    }
}
