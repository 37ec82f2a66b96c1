// Stand-in for Minecraft 1.20.1 NbtList (class_2499): a list of NBT elements.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();

    @Override public class_2520 get(int i) { return items.get(i); }
    @Override public int size() { return items.size(); }
    /**
     * Any element type is accepted; the game's NbtList throws when types are mixed.
     */
    @Override public void add(int i, class_2520 e) { items.add(i, e); }
    @Override public class_2520 set(int i, class_2520 e) { return items.set(i, e); }
    @Override public class_2520 remove(int i) { return items.remove(i); }
    /** NbtList.getString. */
    public String method_10608(int i) { return items.get(i) instanceof class_2519 s ? s.method_10714() : ""; }
    @Override public class_2520 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 e : items) copy.add(e.method_10707());
        return copy;
    }
}
