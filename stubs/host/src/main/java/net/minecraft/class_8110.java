// Stand-in for Minecraft 1.20.1 DamageType (class_8110): named by its registry key alone here.
package net.minecraft;

public final class class_8110 {
    private class_8110() {}
}
