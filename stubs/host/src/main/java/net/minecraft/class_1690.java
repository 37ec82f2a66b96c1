// Stand-in for Minecraft 1.20.1 BoatEntity (class_1690): floats on water, falls elsewhere, moves by its velocity.
package net.minecraft;

public class class_1690 extends class_1297 {
    private class_1692 variant = class_1692.field_7727;

    public class_1690(class_1299<? extends class_1690> type, class_1937 world) { super(type, world); }
    public class_1690(class_1937 world, double x, double y, double z) { this(class_1299.BOAT, world); method_5814(x, y, z); }

    public void method_47884(class_1692 type) { variant = type; }
    /** BoatEntity.getVariant. */
    public class_1692 method_47885() { return variant; }

    @Override public double method_5621() { return -0.1; }

    @Override public void method_5773() {
        super.method_5773();
        if (method_5765()) return;
        if (!method_5799() && !method_5740()) method_18799(method_18798().method_1031(0, -0.04, 0));
        method_5784(class_1313.field_6308, method_18798());
    }

    /** BoatEntity.Type. OAK carries its intermediary name. */
    public enum class_1692 { field_7727, SPRUCE, BIRCH }
}
