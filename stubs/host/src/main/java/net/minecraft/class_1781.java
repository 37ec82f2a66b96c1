// Stand-in for Minecraft 1.20.1 FireworkRocketItem (class_1781): used, it launches a rocket owned by the user.
package net.minecraft;

public class class_1781 extends class_1792 {
    public class_1781(class_1792.class_1793 settings) { super(settings); }

    @Override public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!world.field_9236) {
            world.method_8649(new class_1671(world, user, user.method_23317(), user.method_23318() + 0.1, user.method_23321(), 30));
            if (!user.method_7337()) stack.method_7934(1);
        }
        return class_1271.method_22427(stack);
    }
}
