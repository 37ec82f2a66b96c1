// Stand-in for Minecraft 1.20.1 DefaultParticleType (class_2400).
package net.minecraft;

public class class_2400 implements class_2394 {
    private final String name;
    public class_2400(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
