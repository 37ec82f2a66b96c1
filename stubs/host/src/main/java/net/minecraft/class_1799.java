// Stand-in for Minecraft 1.20.1 ItemStack (class_1799): an item, a count and an NBT tag that is kept once made.
package net.minecraft;

/**
 * Holds only an item, a count and a tag, with none of the real stack's durability handling.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null);
    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_1935 item) { this(item, 1); }
    public class_1799(class_1935 item, int count) { this.item = item == null ? null : item.method_8389(); this.count = count; }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public boolean method_7960() { return item == null || item == class_1802.field_8162 || count <= 0; }
    public boolean method_31574(class_1792 other) { return method_7909() == other; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int count) { if (this != field_8037) this.count = count; }
    public void method_7934(int amount) { method_7939(count - amount); }
    public int method_7914() { return item == null ? 64 : item.maxCount; }
    public class_2487 method_7969() { return nbt; }
    public class_2487 method_7948() { if (nbt == null) nbt = new class_2487(); return nbt; }
    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        if (nbt != null) copy.nbt = nbt.method_10707();
        return copy;
    }
    /** ItemStack.writeNbt: the item's id, the count and the tag. */
    public class_2487 method_7953(class_2487 out) {
        out.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(method_7909())));
        // Count is written as an int; the real stack writes it as a byte.
        out.method_10569("Count", method_7947());
        if (nbt != null) out.method_10566("tag", nbt.method_10707());
        return out;
    }
    /** ItemStack.fromNbt: an unknown item reads as the empty stack. */
    public static class_1799 method_7915(class_2487 in) {
        class_1792 item = class_7923.field_41178.method_10223(new class_2960(in.method_10558("id")));
        if (item == null) return field_8037;
        class_1799 stack = new class_1799(item, in.method_10550("Count"));
        if (in.method_10545("tag")) stack.nbt = in.method_10562("tag").method_10707();
        return stack;
    }
    /** ItemStack.useOnBlock: hands the context to the item. */
    public class_1269 method_7981(class_1838 context) { return method_7909().method_7884(context); }
    /** ItemStack.use. */
    public class_1271<class_1799> method_7913(class_1937 world, class_1657 user, class_1268 hand) { return method_7909().method_7836(world, user, hand); }

    @Override public String toString() { return method_7947() + " " + method_7909(); }
}
