// Stand-in for Minecraft 1.20.1 Blocks (class_2246). The four blocks the mod names carry their
// intermediary names; the others, which the host needs to run the jobs (ground, water, flowers,
// plates, a lamp, shapes), are named by their registered names.
package net.minecraft;

/**
 * Only these blocks are registered, so raw state ids, which count states in registration order,
 * differ from the game's.
 */
public final class class_2246 {
    private class_2246() {}

    private static <T extends class_2248> T register(String id, T block) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960(id), block);
    }
    private static class_4970.class_2251 settings() { return class_4970.class_2251.method_9637(); }
    private static final class_265 FLOWER_SHAPE = class_2248.method_9541(5, 0, 5, 11, 10, 11);

    public static final class_2248 field_10124 = register("air", new class_2248(settings().method_9634()) {
        @Override public class_265 method_9530(class_2680 s, class_1922 w, class_2338 p, class_3726 c) { return class_259.method_1073(); }
    });
    public static final class_2248 STONE = register("stone", new class_2248(settings()));
    public static final class_2248 field_10360 = register("smooth_stone", new class_2248(settings()));
    public static final class_2248 field_10174 = register("sea_lantern", new class_2248(settings()));
    public static final class_2248 GLASS = register("glass", new class_2248(settings().method_22488()));
    public static final class_2248 field_10582 = register("heavy_weighted_pressure_plate", new class_2557(settings()));
    public static final class_2248 LIGHT_WEIGHTED_PRESSURE_PLATE = register("light_weighted_pressure_plate", new class_2557(settings()));
    public static final class_2248 STONE_PRESSURE_PLATE = register("stone_pressure_plate", new class_2440(settings()));
    public static final class_2248 OAK_PRESSURE_PLATE = register("oak_pressure_plate", new class_2440(settings()));
    /**
     * The outline is always the bottom half, whatever the state, unlike the game's slab, whose
     * outline follows its type.
     */
    public static final class_2248 OAK_SLAB = register("oak_slab", new class_2482(settings().method_22488()) {
        @Override public class_265 method_9530(class_2680 s, class_1922 w, class_2338 p, class_3726 c) { return class_2248.method_9541(0, 0, 0, 16, 8, 16); }
    });
    /**
     * The outline is a flat bottom half, not the game's stepped stair shape.
     */
    public static final class_2248 OAK_STAIRS = register("oak_stairs", new class_2510(settings().method_22488()) {
        @Override public class_265 method_9530(class_2680 s, class_1922 w, class_2338 p, class_3726 c) { return class_2248.method_9541(0, 0, 0, 16, 8, 16); }
    });
    public static final class_2248 OAK_LEAVES = register("oak_leaves", new class_2397(settings().method_22488()));
    /**
     * The ladder has no facing here and one fixed outline.
     */
    public static final class_2248 LADDER = register("ladder", new class_2248(settings().method_9634()) {
        @Override public class_265 method_9530(class_2680 s, class_1922 w, class_2338 p, class_3726 c) { return class_2248.method_9541(0, 0, 13, 16, 16, 16); }
    });
    public static final class_2248 WATER = register("water", new class_2248(settings().method_9634()) {
        @Override public class_265 method_9530(class_2680 s, class_1922 w, class_2338 p, class_3726 c) { return class_259.method_1073(); }
        @Override public class_3610 method_9545(class_2680 state) { return class_3612.field_15910.method_15729(false); }
    });
    public static final class_2248 DANDELION = register("dandelion", new class_2248(settings().method_9634()) {
        @Override public class_265 method_9530(class_2680 s, class_1922 w, class_2338 p, class_3726 c) { return FLOWER_SHAPE; }
    });
    public static final class_2248 ROSE_BUSH = register("rose_bush", new class_2248(settings().method_9634()) {
        { method_9590(method_9564().method_11657(class_2741.field_12533, class_2756.field_12607)); }
        @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(class_2741.field_12533); }
    });

    /** A redstone lamp: lit at once when it gets power, unlit 4 ticks after it loses it. */
    public static final class_2248 REDSTONE_LAMP = register("redstone_lamp", new class_2248(settings()) {
        { method_9590(method_9564().method_11657(class_2741.LIT, false)); }
        @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(class_2741.LIT); }
        @Override public void neighborUpdate(class_2680 s, class_1937 w, class_2338 p, class_2248 b, class_2338 from) {
            boolean lit = s.method_11654(class_2741.LIT);
            if (lit == w.isReceivingRedstonePower(p)) return;
            if (lit) w.method_39279(p, this, 4); else w.method_8652(p, s.method_11657(class_2741.LIT, true), 2);
        }
        @Override public void method_9588(class_2680 s, class_3218 w, class_2338 p) {
            if (s.method_11654(class_2741.LIT) && !w.isReceivingRedstonePower(p)) w.method_8652(p, s.method_11657(class_2741.LIT, false), 2);
        }
    });

    static {
        // Tag members are fixed here in code, one block each, whereas the game fills tags from
        // data packs.
        class_3481.field_15477.add(OAK_PRESSURE_PLATE);
        class_3481.field_20339.add(DANDELION);
        class_3481.field_20338.add(ROSE_BUSH);
        class_3481.CLIMBABLE.add(LADDER);
    }
}
