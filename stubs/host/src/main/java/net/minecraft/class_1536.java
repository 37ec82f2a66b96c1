// Stand-in for Minecraft 1.20.1 FishingBobberEntity (class_1536): owned by the player who cast it, who
// holds it as fishHook until it is removed. It stays where it was cast.
package net.minecraft;

public class class_1536 extends class_1676 {
    public class_1536(class_1657 thrower, class_1937 world, double x, double y, double z) {
        super(class_1299.FISHING_BOBBER, world);
        method_7432(thrower);
        method_5814(x, y, z);
        thrower.field_7513 = this;
    }

    @Override public void method_5650(class_1297.class_5529 reason) {
        if (method_24921() instanceof class_1657 p && p.field_7513 == this) p.field_7513 = null;
        super.method_5650(reason);
    }
}
