// Stand-in for Minecraft 1.20.1 EntityNavigation (class_1408): whether the mob has a path it follows.
package net.minecraft;

public class class_1408 {
    private boolean following;

    /** EntityNavigation.startMovingTo (the target is not modelled). */
    public void start() { following = true; }
    public void method_6340() { following = false; }
    public boolean method_6357() { return !following; }
}
