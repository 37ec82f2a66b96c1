// Stand-in for Fabric Loader's ModContainer: a mod's metadata and files.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

public interface ModContainer {
    ModMetadata getMetadata();
    List<Path> getRootPaths();
    Optional<Path> findPath(String file);
}
