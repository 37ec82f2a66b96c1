// Stand-in for Minecraft 1.20.1 MathHelper (class_3532).
package net.minecraft;

public final class class_3532 {
    private class_3532() {}
    public static double method_39241(double a, double b) { return Math.sqrt(a * a + b * b); }
}
