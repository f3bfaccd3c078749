// Stands in for NeoForge's mod container: the extension points a mod registers.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;

public class ModContainer {
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensions.put(point, extension);
    }

    public <T> T extension(Class<T> point) {
        return point.cast(extensions.get(point));
    }
}
