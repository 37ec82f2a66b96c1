// Stand-in for Minecraft 1.20.1 Registry (class_2378): id <-> entry maps; an id can be registered once.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) { this.key = key; }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration of " + id + " in " + registry.key);
        if (registry.ids.containsKey(entry)) throw new IllegalStateException("Entry registered twice in " + registry.key + ": " + id);
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    /**
     * An unregistered entry gives null here, and the getter below gives null for an unknown id;
     * the game's block registry has a default, so it gives air's id and air instead.
     */
    public class_2960 method_10221(T entry) { return ids.get(entry); }
    /** Registry.get(Identifier). */
    public T method_10223(class_2960 id) { return byId.get(id); }
    /** Registry.containsId. */
    public boolean method_10250(class_2960 id) { return byId.containsKey(id); }
    public Collection<T> entries() { return byId.values(); }
}
