// Stand-in for the Pehkui scale mod's ScaleType: one ScaleData per entity; a client-side copy of an
// entity shows the data of the entity it is synced from.
package virtuoel.pehkui.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1297;

public final class ScaleType {
    private final String name;
    private final Map<class_1297, ScaleData> data = new WeakHashMap<>();

    ScaleType(String name) { this.name = name; }

    public synchronized ScaleData getScaleData(class_1297 entity) {
        class_1297 source = entity.syncedFrom() != null ? entity.syncedFrom() : entity;
        return data.computeIfAbsent(source, e -> new ScaleData());
    }
    @Override public String toString() { return name; }
}
