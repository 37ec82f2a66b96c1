// Stand-in for Minecraft 1.20.1 FireworkRocketItem (class_1781): used on a block, it launches a rocket from the
// clicked face, owned by the player; used in the air, it launches one only while the user glides.
package net.minecraft;

public class class_1781 extends class_1792 {
    public class_1781(class_1792.class_1793 settings) { super(settings); }

    @Override public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        if (!world.field_9236) {
            class_243 hit = context.method_17698();
            class_2350 side = context.method_8038();
            world.method_8649(new class_1671(world, context.method_8036(), hit.field_1352 + side.method_10148() * 0.15,
                    hit.field_1351 + side.method_10164() * 0.15, hit.field_1350 + side.method_10165() * 0.15, context.method_8041()));
            context.method_8041().method_7934(1);
        }
        return world.field_9236 ? class_1269.field_5812 : class_1269.field_21466;
    }

    @Override public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!user.method_6128()) return class_1271.method_22430(stack);
        if (!world.field_9236) {
            world.method_8649(new class_1671(world, user, user.method_23317(), user.method_23318(), user.method_23321(), stack));
            if (!user.method_7337()) stack.method_7934(1);
        }
        return class_1271.method_22427(stack);
    }
}
