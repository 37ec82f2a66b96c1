// Stand-in for Minecraft 1.20.1 ParticleTypes (class_2398).
package net.minecraft;

public final class class_2398 {
    private class_2398() {}
    /**
     * These are not registered, unlike the game's particle types, which are all added to the
     * particle registry.
     */
    public static final class_2400 field_11203 = new class_2400("poof");
    public static final class_2400 field_11204 = new class_2400("cloud");
}
