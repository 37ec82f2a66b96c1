// Stand-in for Minecraft 1.20.1 ArmorStandEntity (class_1531): its flags byte (16 = marker) in the data tracker.
package net.minecraft;

public class class_1531 extends class_1309 {
    public static final class_2940<Byte> field_7107 = new class_2940<>("armor_stand_flags", (byte) 0);

    public class_1531(class_1299<? extends class_1531> type, class_1937 world) { super(type, world); }
    public class_1531(class_1937 world, double x, double y, double z) { this(class_1299.field_6131, world); method_5814(x, y, z); }

    public boolean method_6912() { return (method_5841().method_12789(field_7107) & 16) != 0; }
    private void method_6902(boolean marker) {
        byte flags = method_5841().method_12789(field_7107);
        method_5841().method_12778(field_7107, (byte) (marker ? flags | 16 : flags & ~16));
    }
    /**
     * The small flag is ignored here; Minecraft halves a small stand's size.
     */
    @Override public float method_17681() { return method_6912() ? 0f : super.method_17681(); }
    @Override public float method_17682() { return method_6912() ? 0f : super.method_17682(); }
    @Override public double method_5678() { return method_6912() ? 0.0 : 0.1; }
}
