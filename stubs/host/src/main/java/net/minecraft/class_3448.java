// Stand-in for Minecraft 1.20.1 StatType (class_3448): one Stat per value, made once.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_3448<T> {
    private final String name;
    private final Map<T, class_3445<T>> stats = new ConcurrentHashMap<>();

    public class_3448(String name) { this.name = name; }
    public class_3445<T> method_14956(T value) { return stats.computeIfAbsent(value, v -> new class_3445<>(this, v)); }
    @Override public String toString() { return name; }
}
