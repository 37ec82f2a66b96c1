// Stand-in for Minecraft 1.20.1 SoundEvent (class_3414).
package net.minecraft;

public class class_3414 {
    private final class_2960 id;
    public class_3414(class_2960 id) { this.id = id; }
    public class_2960 method_14833() { return id; }
    @Override public String toString() { return id.toString(); }
}
