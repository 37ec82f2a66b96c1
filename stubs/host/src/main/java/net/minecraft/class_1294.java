// Stand-in for Minecraft 1.20.1 StatusEffects (class_1294).
package net.minecraft;

public final class class_1294 {
    private class_1294() {}
    /**
     * Speed adds no movement-speed modifier here, unlike Minecraft.
     */
    public static final class_1291 field_5904 = class_2378.method_10230(class_7923.field_41174, new class_2960("speed"), new class_1291(class_4081.BENEFICIAL, 0x7CAFC6));
    public static final class_1291 field_5913 = class_2378.method_10230(class_7923.field_41174, new class_2960("jump_boost"), new class_1291(class_4081.BENEFICIAL, 0x22FF4C));
}
