// Stand-in for Minecraft 1.20.1 Items (class_1802). The items the mod names carry their intermediary
// names; the others the host needs (rod, rocket, armour) are named by their registered names.
package net.minecraft;

/**
 * Registers only these items, most as plain items without the real items' placing, eating or
 * durability.
 */
public final class class_1802 {
    private class_1802() {}

    private static <T extends class_1792> T register(String id, T item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(id), item);
    }
    private static class_1792 plain(String id) { return register(id, new class_1792(new class_1792.class_1793())); }

    public static final class_1792 field_8162 = plain("air");
    public static final class_1792 field_8360 = register("written_book", new class_1792(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 field_8407 = plain("paper");
    public static final class_1792 field_8601 = plain("glowstone_dust");
    public static final class_1792 field_8680 = plain("spider_eye");
    public static final class_1792 field_8725 = plain("redstone");
    public static final class_1792 field_8777 = plain("slime_ball");
    public static final class_1792 field_17524 = plain("lily_pad");
    public static final class_1792 STICK = plain("stick");
    /**
     * Stack limit 1 but no durability; the real rod wears out.
     */
    public static final class_1792 FISHING_ROD = register("fishing_rod", new class_1787(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 FIREWORK_ROCKET = register("firework_rocket", new class_1781(new class_1792.class_1793()));
    public static final class_1792 GOLDEN_HELMET = register("golden_helmet", new class_1738(class_1740.field_7895, class_1304.field_6169, new class_1792.class_1793()));
    public static final class_1792 GOLDEN_BOOTS = register("golden_boots", new class_1738(class_1740.field_7895, class_1304.FEET, new class_1792.class_1793()));
    public static final class_1792 IRON_HELMET = register("iron_helmet", new class_1738(class_1740.IRON, class_1304.field_6169, new class_1792.class_1793()));
}
