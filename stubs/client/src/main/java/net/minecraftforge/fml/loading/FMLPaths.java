// Stands in for Forge's paths: the config folder, under the game folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

import standin.client.Game;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Game.configDir();
    }
}
