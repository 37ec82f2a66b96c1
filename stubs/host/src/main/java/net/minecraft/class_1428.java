// Stand-in for Minecraft 1.20.1 ChickenEntity (class_1428): it seats its rider a little forward along its facing.
package net.minecraft;

public class class_1428 extends class_1308 {
    public class_1428(class_1299<? extends class_1428> type, class_1937 world) { super(type, world); }
    public class_1428(class_1937 world) { this(class_1299.CHICKEN, world); }

    @Override public void method_5865(class_1297 passenger, class_1297.class_4738 positionUpdater) {
        super.method_5865(passenger, positionUpdater);
        double yawRad = Math.toRadians(method_36454());
        positionUpdater.accept(passenger, method_23317() - Math.sin(yawRad) * 0.1,
                method_23318() + method_5621() + passenger.method_5678(), method_23321() + Math.cos(yawRad) * 0.1);
    }
}
