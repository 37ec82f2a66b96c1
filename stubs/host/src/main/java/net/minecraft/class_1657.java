// Stand-in for Minecraft 1.20.1 PlayerEntity (class_1657): inventory, creative and spectator modes,
// fishing hook, stats and messages.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    private final String name;
    public class_1536 field_7513;
    private boolean creative, spectator;
    private final Map<class_3445<?>, Integer> stats = new HashMap<>();

    protected class_1657(class_1937 world, String name) { super(class_1299.PLAYER, world); this.name = name; }

    public class_1661 method_31548() { return inventory; }
    @Override public String method_5820() { return name; }
    @Override public float method_5751() { return 1.62f; }
    @Override public class_3419 method_5634() { return class_3419.field_15248; }

    public boolean method_7337() { return creative; }
    public void setCreative(boolean v) { creative = v; }
    @Override public boolean method_7325() { return spectator; }
    public void setSpectator(boolean v) { spectator = v; }

    public void method_7259(class_3445<?> stat) { stats.merge(stat, 1, Integer::sum); }
    public int statValue(class_3445<?> stat) { return stats.getOrDefault(stat, 0); }

    public void method_7353(class_2561 message, boolean overlay) {}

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
