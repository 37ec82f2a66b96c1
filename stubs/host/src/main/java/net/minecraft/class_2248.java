// Stand-in for Minecraft 1.20.1 Block (class_2248): builds its state manager from appendProperties.
package net.minecraft;

import java.util.List;

public class class_2248 extends class_4970 implements class_1935 {
    private final class_2689<class_2248, class_2680> stateManager;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        stateManager = builder.build(class_2680::new);
        defaultState = stateManager.method_11664();
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {}

    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new class_265(List.of(new class_238(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16)));
    }

    public final class_2680 method_9564() { return defaultState; }
    protected final void method_9590(class_2680 state) { defaultState = state; }
    public class_2689<class_2248, class_2680> method_9595() { return stateManager; }
    public class_2680 method_9605(class_1750 ctx) { return method_9564(); }
    public boolean method_9579(class_2680 state, class_1922 world, class_2338 pos) { return !settings.opaque; }
    /** Block.getRawIdFromState: the state's place among the states of every registered block, in registration order. */
    public static int method_9507(class_2680 state) {
        int id = 0;
        for (class_2248 block : class_7923.field_41175.entries()) {
            // A state of an unregistered block ends at -1, where the game gives 0.
            if (block == state.method_26204()) return id + block.stateManager.method_11662().indexOf(state);
            id += block.stateManager.method_11662().size();
        }
        return -1;
    }
    /** Block.getStateFromRawId: air for an id that names no state. */
    public static class_2680 method_9531(int id) {
        for (class_2248 block : class_7923.field_41175.entries()) {
            List<class_2680> states = block.stateManager.method_11662();
            if (id >= 0 && id < states.size()) return states.get(id);
            id -= states.size();
        }
        return class_2246.field_10124.method_9564();
    }
    /**
     * Every block gives this same item, whereas the game gives the block's own item.
     */
    @Override public class_1792 method_8389() { return class_1802.field_8162; }

    @Override public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}";
    }
}
