// Stand-in for Minecraft 1.20.1 MobEntity (class_1308): AI switch, navigation, target and attacking flag.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    private boolean aiDisabled, attacking;
    private class_1309 target;
    /**
     * Navigation only records whether a path is held; unlike Minecraft, it never moves the mob.
     */
    private final class_1408 navigation = new class_1408();

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) { super(type, world); }

    public boolean method_5987() { return aiDisabled; }
    public void method_5977(boolean v) { aiDisabled = v; }
    public class_1408 method_5942() { return navigation; }
    public void method_5980(class_1309 target) { this.target = target; }
    public class_1309 method_5968() { return target; }
    public void method_19540(boolean v) { attacking = v; }
    public boolean method_6510() { return attacking; }
}
