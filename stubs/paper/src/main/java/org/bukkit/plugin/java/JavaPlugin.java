// Stands in for Bukkit's JavaPlugin: a plugin's main class, with its config, logger and lifecycle.
package org.bukkit.plugin.java;

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Logger;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private final LifecycleEvents.Manager lifecycle = new LifecycleEvents.Manager();
    private String name;
    private Path configFile;
    private Logger logger;
    private FileConfiguration config;

    /** Called by the server right after it makes the plugin, as Paper's plugin loader does. */
    public final void init(String name, Path dataFolder, Logger logger) {
        this.name = name;
        this.configFile = dataFolder.resolve("config.yml");
        this.logger = logger;
    }

    public void onEnable() {}
    public String getName() { return name; }
    public Logger getLogger() { return logger; }
    public LifecycleEvents.Manager getLifecycleManager() { return lifecycle; }

    /** Copies config.yml out of the plugin's jar, unless the data folder has one. */
    public void saveDefaultConfig() {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.createDirectories(configFile.getParent());
            if (Files.notExists(configFile)) Files.copy(in, configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The data folder's config.yml, read on first use. */
    public FileConfiguration getConfig() {
        try {
            if (config == null) config = new FileConfiguration(new Yaml().load(Files.readString(configFile)));
            return config;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
