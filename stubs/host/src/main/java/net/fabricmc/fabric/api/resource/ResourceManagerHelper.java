// Stand-in for Fabric API's ResourceManagerHelper: built-in packs, registered only where the mod's
// container holds resourcepacks/<name>.
package net.fabricmc.fabric.api.resource;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2960;

public final class ResourceManagerHelper {
    private ResourceManagerHelper() {}

    public record BuiltinPack(class_2960 id, ModContainer container, ResourcePackActivationType activationType) {
        public boolean enabled() { return activationType.isEnabledByDefault(); }
    }
    private static final List<BuiltinPack> PACKS = new ArrayList<>();

    public static boolean registerBuiltinResourcePack(class_2960 id, ModContainer container, ResourcePackActivationType activationType) {
        boolean present = container.findPath("resourcepacks/" + id.method_12832()).filter(Files::isDirectory).isPresent();
        if (present) PACKS.add(new BuiltinPack(id, container, activationType));
        return present;
    }
    public static List<BuiltinPack> builtinPacks() { return List.copyOf(PACKS); }
}
