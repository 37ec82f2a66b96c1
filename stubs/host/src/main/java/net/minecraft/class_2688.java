// Stand-in for Minecraft 1.20.1 State (class_2688): property values of one state; with() hands back the
// canonical state of the same owner, so states compare with ==.
package net.minecraft;

import java.util.Map;

public abstract class class_2688<O, S> {
    protected final O owner;
    private final Map<class_2769<?>, Comparable<?>> entries;
    private class_2689<O, ?> manager;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> entries) { this.owner = owner; this.entries = Map.copyOf(entries); }

    void attach(class_2689<O, ?> manager) { this.manager = manager; }
    Map<class_2769<?>, Comparable<?>> entries() { return entries; }

    public boolean method_28498(class_2769<?> property) { return entries.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> v = entries.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return (T) v;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        if (!entries.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        if (!property.method_11898().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value);
        return (S) manager.lookup(entries, property, value);
    }

    /**
     * Prints {name=value, ...} where the game prints [name=value,...].
     */
    @Override public String toString() { return owner + (entries.isEmpty() ? "" : entries.toString()); }
}
