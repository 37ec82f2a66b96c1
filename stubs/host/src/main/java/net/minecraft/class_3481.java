// Stand-in for Minecraft 1.20.1 BlockTags (class_3481). CLIMBABLE is named by its registered name.
package net.minecraft;

public final class class_3481 {
    private class_3481() {}
    public static final class_6862<class_2248> field_15477 = new class_6862<>(new class_2960("wooden_pressure_plates"));
    public static final class_6862<class_2248> field_20338 = new class_6862<>(new class_2960("tall_flowers"));
    public static final class_6862<class_2248> field_20339 = new class_6862<>(new class_2960("small_flowers"));
    public static final class_6862<class_2248> CLIMBABLE = new class_6862<>(new class_2960("climbable"));
}
