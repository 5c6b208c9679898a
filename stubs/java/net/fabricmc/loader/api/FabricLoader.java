// Stand-in for Fabric Loader's loader interface, not the real one.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import standin.loader.StandInLoader;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return StandInLoader.INSTANCE;
    }

    Path getConfigDir();
}
