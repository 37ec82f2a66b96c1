// Stand-in for Minecraft 1.20.1 PersistentStateManager (class_26): a world's named states, read from and
// saved to the world's storage (a map of id to {"data": ...} standing in for the data folder).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Map<String, class_2487> storage;
    private final Map<String, class_18> loaded = new HashMap<>();

    public class_26(Map<String, class_2487> storage) { this.storage = storage; }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> readFunction, Supplier<T> supplier, String id) {
        class_18 state = loaded.get(id);
        if (state == null) {
            class_2487 saved = storage.get(id);
            state = saved != null ? readFunction.apply(saved.method_10562("data").method_10707()) : supplier.get();
            loaded.put(id, state);
        }
        return (T) state;
    }

    /** PersistentStateManager.save: writes every dirty state. */
    public void method_125() {
        loaded.forEach((id, state) -> {
            if (!state.method_79()) return;
            class_2487 root = new class_2487();
            root.method_10566("data", state.method_75(new class_2487()));
            storage.put(id, root);
            state.method_78(false);
        });
    }
}
