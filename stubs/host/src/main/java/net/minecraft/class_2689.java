// Stand-in for Minecraft 1.20.1 StateManager (class_2689) and its Builder (class_2690): every combination
// of the owner's property values, each made once.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class class_2689<O, S extends class_2688<O, S>> {
    private final List<S> states = new ArrayList<>();
    private final Map<Map<class_2769<?>, Comparable<?>>, S> byEntries = new HashMap<>();

    private class_2689(O owner, List<class_2769<?>> properties, BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> p : properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> c : combos)
                for (Comparable<?> v : p.method_11898()) {
                    Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            combos = next;
        }
        for (Map<class_2769<?>, Comparable<?>> c : combos) {
            S s = factory.apply(owner, c);
            s.attach(this);
            states.add(s);
            byEntries.put(s.entries(), s);
        }
    }

    S lookup(Map<class_2769<?>, Comparable<?>> entries, class_2769<?> property, Comparable<?> value) {
        Map<class_2769<?>, Comparable<?>> m = new HashMap<>(entries);
        m.put(property, value);
        return byEntries.get(Map.copyOf(m));
    }

    public S method_11664() { return states.get(0); }
    public List<S> method_11662() { return states; }

    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690(O owner) { this.owner = owner; }

        public class_2690<O, S> method_11667(class_2769<?>... props) {
            // A property added twice is skipped here; the game's builder throws on a duplicate
            // name, and also on invalid names or fewer than two values.
            for (class_2769<?> p : props) if (!properties.contains(p)) properties.add(p);
            return this;
        }
        public class_2689<O, S> build(BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
            return new class_2689<>(owner, properties, factory);
        }
    }
}
