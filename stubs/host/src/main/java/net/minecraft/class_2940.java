// Stand-in for Minecraft 1.20.1 TrackedData (class_2940): a key into an entity's DataTracker.
package net.minecraft;

public final class class_2940<T> {
    private final String name;
    private final T defaultValue;

    public class_2940(String name, T defaultValue) { this.name = name; this.defaultValue = defaultValue; }
    public T defaultValue() { return defaultValue; }
    @Override public String toString() { return name; }
}
