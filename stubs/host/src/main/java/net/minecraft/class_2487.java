// Stand-in for Minecraft 1.20.1 NbtCompound (class_2487): named values; a missing key reads as 0, false, "" or empty.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean method_10545(String key) { return values.containsKey(key); }
    public Set<String> method_10541() { return values.keySet(); }

    /**
     * Numbers and booleans are kept as plain Java values, so method_10580 gives null for them,
     * where the game returns their NBT element.
     */
    public void method_10544(String key, long v) { values.put(key, v); }
    public void method_10569(String key, int v) { values.put(key, v); }
    public void method_10556(String key, boolean v) { values.put(key, v ? (byte) 1 : (byte) 0); }
    public void method_10582(String key, String v) { values.put(key, class_2519.method_23256(v)); }
    /**
     * The array is copied here and on every read, where the game's long array keeps and returns
     * the caller's array.
     */
    public void method_10564(String key, long[] v) { values.put(key, v.clone()); }
    public void method_10549(String key, double v) { values.put(key, v); }
    public void method_10548(String key, float v) { values.put(key, v); }
    public class_2520 method_10566(String key, class_2520 v) { values.put(key, v); return v; }

    public long method_10537(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }
    public int method_10550(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public boolean method_10577(String key) { return values.get(key) instanceof Number n && n.byteValue() != 0; }
    public String method_10558(String key) { return values.get(key) instanceof class_2519 s ? s.method_10714() : ""; }
    public double method_10574(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0.0; }
    public float method_10583(String key) { return values.get(key) instanceof Number n ? n.floatValue() : 0f; }
    public long[] method_10565(String key) { return values.get(key) instanceof long[] a ? a.clone() : new long[0]; }
    public class_2487 method_10562(String key) { return values.get(key) instanceof class_2487 c ? c : new class_2487(); }
    /** NbtCompound.get. */
    public class_2520 method_10580(String key) { return values.get(key) instanceof class_2520 e ? e : null; }

    @Override public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        values.forEach((k, v) -> copy.values.put(k, v instanceof class_2520 e ? e.method_10707() : v instanceof long[] a ? a.clone() : v));
        return copy;
    }
    @Override public String toString() { return values.toString(); }
}
