// Stand-in for Minecraft 1.20.1 ItemFrameEntity (class_1533): a frame in the block at pos, facing out of
// the block behind it, holding one stack.
package net.minecraft;

public class class_1533 extends class_1530 {
    private final class_2350 facing;
    private class_1799 held = class_1799.field_8037;

    public class_1533(class_1937 world, class_2338 pos, class_2350 facing) { super(class_1299.ITEM_FRAME, world, pos); this.facing = facing; }

    /** ItemFrameEntity.getHorizontalFacing. */
    public class_2350 method_5735() { return facing; }
    public class_1799 method_6940() { return held; }
    public void method_6935(class_1799 stack) { held = stack; }
}
