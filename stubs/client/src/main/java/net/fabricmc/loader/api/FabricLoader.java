// Stands in for Fabric's loader: only the config folder, under the game folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import standin.client.Game;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Game.configDir();
    }
}
