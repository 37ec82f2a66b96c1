// Stand-in for Minecraft 1.20.1 Potions (class_1847). AWKWARD carries its intermediary name.
package net.minecraft;

public final class class_1847 {
    private class_1847() {}
    public static final class_1842 WATER = class_2378.method_10230(class_7923.field_41179, new class_2960("water"), new class_1842());
    public static final class_1842 field_8999 = class_2378.method_10230(class_7923.field_41179, new class_2960("awkward"), new class_1842());
}
