// Stand-in for Minecraft 1.20.1 WeightedPressurePlateBlock (class_2557): output POWER 0..15 from the weight on it.
package net.minecraft;

public class class_2557 extends class_2231 {
    public static final class_2758 field_11739 = class_2741.field_12511;

    public class_2557(class_4970.class_2251 settings) { super(settings); }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_11739); }
    @Override protected int output(class_2680 state) { return state.method_11654(field_11739); }
    @Override protected class_2680 withOutput(class_2680 state, int output) { return state.method_11657(field_11739, output); }
    /**
     * Count capped at 15; the game scales the count by the plate's weight.
     */
    @Override protected int outputFor(int entitiesOnPlate) { return Math.min(entitiesOnPlate, 15); }
}
