// Stands in for NeoForge's paths: the config folder, under the game folder.
package net.neoforged.fml.loading;

import java.nio.file.Path;

import standin.client.Game;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Game.configDir();
    }
}
