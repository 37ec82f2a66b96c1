// Stand-in for Minecraft 1.20.1 FireworkRocketEntity (class_1671): flies up with its shooter's riders and
// is removed when its lifetime runs out.
package net.minecraft;

public class class_1671 extends class_1676 {
    private int life;
    private final int lifeTime;

    public class_1671(class_1937 world, class_1297 shooter, double x, double y, double z, int lifeTime) {
        super(class_1299.FIREWORK_ROCKET, world);
        method_7432(shooter);
        method_5814(x, y, z);
        method_18800(0, 0.05, 0);
        this.lifeTime = lifeTime;
    }

    @Override public void method_5773() {
        super.method_5773();
        method_18799(method_18798().method_18805(1.15, 1.0, 1.15).method_1031(0, 0.04, 0));
        method_5784(class_1313.field_6308, method_18798());
        if (!method_37908().field_9236 && ++life > lifeTime) method_31472();
    }
}
