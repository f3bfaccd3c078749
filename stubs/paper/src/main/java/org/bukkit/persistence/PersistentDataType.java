// Stands in for Bukkit's PersistentDataType: the kinds of value player data holds.
package org.bukkit.persistence;

public record PersistentDataType<T>(Class<T> type) {
    public static final PersistentDataType<Byte> BYTE = new PersistentDataType<>(Byte.class);
    public static final PersistentDataType<String> STRING = new PersistentDataType<>(String.class);
}
