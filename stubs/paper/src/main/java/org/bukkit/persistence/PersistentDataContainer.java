// Stands in for Bukkit's PersistentDataContainer: values kept with a player, by key and type.
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.NamespacedKey;

public final class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new HashMap<>();

    /** True only when the key holds a value of that type. */
    public boolean has(NamespacedKey key, PersistentDataType<?> type) {
        return type.type().isInstance(values.get(key));
    }

    public <T> T get(NamespacedKey key, PersistentDataType<T> type) {
        return has(key, type) ? type.type().cast(values.get(key)) : null;
    }

    public <T> void set(NamespacedKey key, PersistentDataType<T> type, T value) {
        values.put(key, value);
    }

    public void remove(NamespacedKey key) {
        values.remove(key);
    }
}
