// Stand-in for Minecraft 1.20.1 GameOptions (class_315): the keys the mod reads.
package net.minecraft;

public class class_315 {
    public final class_304 field_1894 = new class_304("key.forward");
    public final class_304 field_1903 = new class_304("key.jump");
    public final class_304 field_1867 = new class_304("key.sprint");
    public final class_304 field_1886 = new class_304("key.attack");
}
