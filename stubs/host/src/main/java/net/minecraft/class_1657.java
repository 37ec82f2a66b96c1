// Stand-in for Minecraft 1.20.1 PlayerEntity (class_1657): inventory, creative and spectator modes,
// fishing hook, stats and messages.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps only an inventory, creative and spectator flags and a stat map; the real player's
 * abilities, hunger and experience are absent.
 */
public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    private final String name;
    public class_1536 field_7513;
    private boolean creative, spectator;
    private final Map<class_3445<?>, Integer> stats = new HashMap<>();

    protected class_1657(class_1937 world, String name) { super(class_1299.PLAYER, world); this.name = name; }

    public class_1661 method_31548() { return inventory; }
    @Override public String method_5820() { return name; }
    /**
     * Fixed at 1.62; the real value drops while sneaking or swimming.
     */
    @Override public float method_5751() { return 1.62f; }
    @Override public class_3419 method_5634() { return class_3419.field_15248; }

    public boolean method_7337() { return creative; }
    public void setCreative(boolean v) { creative = v; }
    @Override public boolean method_7325() { return spectator; }
    public void setSpectator(boolean v) { spectator = v; }

    public void method_7259(class_3445<?> stat) { stats.merge(stat, 1, Integer::sum); }
    public int statValue(class_3445<?> stat) { return stats.getOrDefault(stat, 0); }

    public void method_7353(class_2561 message, boolean overlay) {}

    /** PlayerEntity.writeCustomDataToNbt: the inventory (slots 0-35, armour 100-103, off hand -106) and the selected slot. */
    @Override protected void method_5652(class_2487 nbt) {
        // Slot is written as an int; the real inventory writes it as a byte.
        class_2499 items = new class_2499();
        for (int i = 0; i < class_1661.MAIN_SIZE; i++) writeSlot(items, inventory.main[i], i);
        for (int i = 0; i < 4; i++) writeSlot(items, inventory.armor[i], 100 + i);
        writeSlot(items, inventory.offHand, -106);
        nbt.method_10566("Inventory", items);
        nbt.method_10569("SelectedItemSlot", inventory.selectedSlot);
    }
    private static void writeSlot(class_2499 items, class_1799 stack, int slot) {
        if (stack.method_7960()) return;
        class_2487 item = stack.method_7953(new class_2487());
        item.method_10569("Slot", slot);
        items.add(item);
    }
    /**
     * The inventory is not cleared first as the real one is, so slots absent from the tag keep
     * their stacks.
     */
    @Override protected void method_5749(class_2487 nbt) {
        if (nbt.method_10580("Inventory") instanceof class_2499 items)
            for (class_2520 e : items) {
                class_2487 item = (class_2487) e;
                int slot = item.method_10550("Slot");
                class_1799 stack = class_1799.method_7915(item);
                if (slot == -106) inventory.offHand = stack;
                else if (slot >= 100) inventory.armor[slot - 100] = stack;
                else inventory.main[slot] = stack;
            }
        inventory.selectedSlot = nbt.method_10550("SelectedItemSlot");
    }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960() || world.field_9236) return null;
        class_1542 item = new class_1542(world, method_23317(), method_23318() + method_5751() - 0.3, method_23321(), stack);
        world.method_8649(item);
        return item;
    }

    @Override public class_1799 method_6118(class_1304 slot) {
        return switch (slot) {
            case MAINHAND -> inventory.method_7391();
            case OFFHAND -> inventory.offHand;
            case FEET -> inventory.armor[0];
            case LEGS -> inventory.armor[1];
            case CHEST -> inventory.armor[2];
            case field_6169 -> inventory.armor[3];
        };
    }
    @Override public void method_5673(class_1304 slot, class_1799 stack) {
        switch (slot) {
            case MAINHAND -> inventory.main[inventory.selectedSlot] = stack;
            case OFFHAND -> inventory.offHand = stack;
            case FEET -> inventory.armor[0] = stack;
            case LEGS -> inventory.armor[1] = stack;
            case CHEST -> inventory.armor[2] = stack;
            case field_6169 -> inventory.armor[3] = stack;
        }
    }
}
