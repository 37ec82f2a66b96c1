// Stand-in for Fabric Loader's FabricLoader: which mods are loaded and their containers.
package net.fabricmc.loader.api;

import java.util.Collection;
import java.util.Optional;

public interface FabricLoader {
    static FabricLoader getInstance() { return standin.host.StandinLoader.get(); }

    boolean isModLoaded(String id);
    Optional<ModContainer> getModContainer(String id);
    Collection<ModContainer> getAllMods();
}
