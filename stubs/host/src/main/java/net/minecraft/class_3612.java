// Stand-in for Minecraft 1.20.1 Fluids (class_3612). EMPTY is named by its registered name.
package net.minecraft;

public final class class_3612 {
    private class_3612() {}
    public static final class_3611 EMPTY = new class_3611(0);
    public static final class_3609 field_15910 = new class_3609(5);
}
