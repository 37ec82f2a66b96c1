// Stand-in for Minecraft 1.20.1 Properties (class_2741): the shared block-state properties.
package net.minecraft;

public final class class_2741 {
    private class_2741() {}
    public static final class_2746 field_12508 = class_2746.method_11825("waterlogged");
    public static final class_2746 POWERED = class_2746.method_11825("powered");
    public static final class_2746 LIT = class_2746.method_11825("lit");
    public static final class_2758 field_12511 = class_2758.method_11867("power", 0, 15);
    /**
     * The values come in enum order, down first; the game's facing property lists north, east,
     * south, west, up, down.
     */
    public static final class_2753 field_12525 = class_2753.method_11844("facing", class_2350.values());
    public static final class_2754<class_2756> field_12533 = class_2754.method_11850("half", class_2756.class);
}
