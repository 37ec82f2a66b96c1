// Stand-in for Minecraft 1.20.1 FishingRodItem (class_1787): casts a bobber a few blocks along the look,
// and reels it in on the next use.
package net.minecraft;

public class class_1787 extends class_1792 {
    public class_1787(class_1792.class_1793 settings) { super(settings); }

    @Override public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!world.field_9236) {
            if (user.field_7513 != null) {
                user.field_7513.method_31472();
            } else {
                class_243 at = user.method_5836(1f).method_1019(user.method_5828(1f).method_1021(4.0));
                world.method_8649(new class_1536(user, world, at.field_1352, at.field_1351, at.field_1350));
            }
        }
        return class_1271.method_22427(stack);
    }
}
