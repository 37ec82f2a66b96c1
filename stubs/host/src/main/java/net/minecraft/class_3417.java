// Stand-in for Minecraft 1.20.1 SoundEvents (class_3417): the sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    private class_3417() {}
    /**
     * These sounds are never registered, unlike Minecraft, which registers each one.
     */
    private static class_3414 of(String id) { return new class_3414(new class_2960(id)); }

    public static final class_6880.class_6883<class_3414> field_14725 = new class_6880.class_6883<>(of("block.note_block.pling"));
    public static final class_3414 field_14699 = of("block.wooden_pressure_plate.click_on");
    public static final class_3414 field_15105 = of("block.wooden_pressure_plate.click_off");
    public static final class_3414 field_14791 = of("block.stone_pressure_plate.click_on");
    public static final class_3414 field_14954 = of("block.stone_pressure_plate.click_off");
    public static final class_3414 field_15037 = of("entity.item.pickup");
    public static final class_3414 field_15152 = of("entity.generic.explode");
    public static final class_3414 field_15173 = of("entity.generic.splash");
}
