// Stand-in for Minecraft 1.20.1 Item (class_1792) and its Settings (class_1793). A plain item passes on use.
package net.minecraft;

/**
 * Settings keep only the stack limit; durability and the other real settings are dropped.
 */
public class class_1792 implements class_1935 {
    final int maxCount;

    public class_1792(class_1793 settings) { this.maxCount = settings.maxCount; }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }
    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; }
    @Override public class_1792 method_8389() { return this; }
    /** Item.getMaxCount. */
    public int method_7882() { return maxCount; }

    @Override public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? getClass().getSimpleName() : id.method_12832();
    }

    public static class class_1793 {
        int maxCount = 64;
        public class_1793 method_7889(int maxCount) { this.maxCount = maxCount; return this; }
    }
}
