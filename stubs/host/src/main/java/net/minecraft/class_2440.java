// Stand-in for Minecraft 1.20.1 PressurePlateBlock (class_2440): stone and wooden plates, POWERED on or off.
package net.minecraft;

public class class_2440 extends class_2231 {
    public static final class_2746 field_11358 = class_2741.POWERED;

    /**
     * Unlike the game's constructor, this one takes no activation rule or block set type.
     */
    public class_2440(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9595().method_11664().method_11657(field_11358, false));
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_11358); }
    @Override protected int output(class_2680 state) { return state.method_11654(field_11358) ? 15 : 0; }
    @Override protected class_2680 withOutput(class_2680 state, int output) { return state.method_11657(field_11358, output > 0); }
    @Override protected int outputFor(int entitiesOnPlate) { return entitiesOnPlate > 0 ? 15 : 0; }
}
