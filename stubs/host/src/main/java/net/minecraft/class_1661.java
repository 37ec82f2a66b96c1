// Stand-in for Minecraft 1.20.1 PlayerInventory (class_1661): 36 main slots (slot 0 is the selected
// hotbar slot), 4 armour slots and the off hand.
package net.minecraft;

public class class_1661 {
    public static final int MAIN_SIZE = 36;
    public final class_1799[] main = new class_1799[MAIN_SIZE];
    public final class_1799[] armor = new class_1799[4];
    public class_1799 offHand = class_1799.field_8037;
    public int selectedSlot = 0;

    public class_1661() {
        java.util.Arrays.fill(main, class_1799.field_8037);
        java.util.Arrays.fill(armor, class_1799.field_8037);
    }

    public class_1799 method_7391() { return main[selectedSlot]; }

    /** Merges into matching stacks, then fills empty slots; true when all of the stack went in. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            class_1799 s = main[i];
            if (!s.method_7960() && s.method_7909() == stack.method_7909() && java.util.Objects.equals(s.method_7969(), stack.method_7969())) {
                int move = Math.min(stack.method_7947(), s.method_7914() - s.method_7947());
                if (move > 0) { s.method_7939(s.method_7947() + move); stack.method_7934(move); }
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            if (main[i].method_7960()) {
                main[i] = stack.method_7972();
                stack.method_7939(0);
            }
        }
        return stack.method_7960();
    }
}
