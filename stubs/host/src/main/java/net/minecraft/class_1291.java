// Stand-in for Minecraft 1.20.1 StatusEffect (class_1291): the hooks a living entity calls as an effect
// is added, ticks and ends. A plain effect changes nothing.
package net.minecraft;

public class class_1291 {
    private final class_4081 category;
    private final int color;

    public class_1291(class_4081 category, int color) { this.category = category; this.color = color; }

    public boolean method_5552(int duration, int amplifier) { return false; }
    public void method_5572(class_1309 entity, int amplifier) {}
    public void method_5555(class_1309 entity, class_5131 attributes, int amplifier) {}
    public void method_5562(class_1309 entity, class_5131 attributes, int amplifier) {}
    public class_4081 method_18792() { return category; }
    public int method_5556() { return color; }

    @Override public String toString() {
        class_2960 id = class_7923.field_41174.method_10221(this);
        return id == null ? super.toString() : id.toString();
    }
}
