// Stand-in for Minecraft 1.20.1 ProjectileEntity (class_1676): a moving entity with an owner.
package net.minecraft;

public abstract class class_1676 extends class_1297 implements class_8046 {
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) { super(type, world); }

    /** ProjectileEntity.setOwner. */
    public void method_7432(class_1297 owner) { this.owner = owner; }
    @Override public class_1297 method_24921() { return owner; }
}
