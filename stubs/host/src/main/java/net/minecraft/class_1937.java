// Stand-in for Minecraft 1.20.1 World (class_1937): blocks in a map (air where none is set), entities by
// id, world time, scheduled block ticks, neighbour updates and redstone power, and the sounds played, kept
// in order for a run to read.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

/**
 * Keeps no chunks, lighting or build height check, and ticks and sounds are recorded rather than
 * run or sent to players.
 */
public abstract class class_1937 implements class_1936, class_1941 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, new class_2960("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223, new class_2960("the_nether"));

    public final boolean field_9236;
    private final class_5321<class_1937> key;
    private final Map<Long, class_2680> blocks = new HashMap<>();
    protected final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    protected long time;
    private final class_8109 damageSources = new class_8109();

    public record PlayedSound(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {}
    public record ScheduledTick(class_2338 pos, Object type, long at) {}
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    public final List<ScheduledTick> scheduledTicks = new ArrayList<>();

    protected class_1937(class_5321<class_1937> key, boolean isClient) { this.key = key; this.field_9236 = isClient; }

    public class_5321<class_1937> method_27983() { return key; }
    public long method_8510() { return time; }
    public class_8109 method_48963() { return damageSources; }
    @Override public boolean method_8608() { return field_9236; }

    // --- blocks ---
    @Override public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos.method_10063(), class_2246.field_10124.method_9564()); }
    @Override public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }
    @Override public boolean method_22347(class_2338 pos) { return method_8320(pos).method_26215(); }
    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    /**
     * Unlike the real world, this does not call onStateReplaced or onBlockAdded, and neighbour
     * shape updates recurse with no 512 depth limit.
     */
    @Override public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        if (state.method_26215()) blocks.remove(pos.method_10063()); else blocks.put(pos.method_10063(), state);
        if ((flags & 1) != 0) method_8452(pos, old.method_26204());
        if ((flags & 16) == 0) {
            for (class_2350 d : class_2350.values()) {
                class_2338 np = pos.method_10093(d);
                class_2680 ns = method_8320(np);
                if (ns.method_26215()) continue;
                class_2680 updated = ns.method_26204().method_9559(ns, d.method_10153(), state, this, np, pos);
                if (updated != ns) method_8652(np, updated, flags);
            }
        }
        return true;
    }

    /** World.updateNeighborsAlways: each of the six neighbours of pos hears that the block there changed. */
    public void method_8452(class_2338 pos, class_2248 sourceBlock) {
        for (class_2350 d : class_2350.values()) {
            class_2338 np = pos.method_10093(d);
            class_2680 ns = method_8320(np);
            ns.method_26204().neighborUpdate(ns, this, np, sourceBlock, pos);
        }
    }

    /** World.isReceivingRedstonePower: a neighbour gives power toward pos, a solid one the strong power it gets. */
    public boolean isReceivingRedstonePower(class_2338 pos) {
        for (class_2350 d : class_2350.values()) {
            class_2338 np = pos.method_10093(d);
            class_2680 ns = method_8320(np);
            if (ns.method_26204().getWeakRedstonePower(ns, np, d) > 0) return true;
            if (!ns.method_26216(this, np)) continue;
            for (class_2350 e : class_2350.values()) {
                class_2680 from = method_8320(np.method_10093(e));
                if (from.method_26204().getStrongRedstonePower(from, np.method_10093(e), e) > 0) return true;
            }
        }
        return false;
    }

    /** The set blocks, as packed positions and raw state ids, standing in for the world's region files. */
    public class_2487 writeBlocks() {
        long[] positions = new long[blocks.size()], states = new long[blocks.size()];
        int i = 0;
        for (Map.Entry<Long, class_2680> e : blocks.entrySet()) {
            positions[i] = e.getKey();
            states[i++] = class_2248.method_9507(e.getValue());
        }
        class_2487 nbt = new class_2487();
        nbt.method_10564("Positions", positions);
        nbt.method_10564("States", states);
        return nbt;
    }
    public void readBlocks(class_2487 nbt) {
        long[] positions = nbt.method_10565("Positions"), states = nbt.method_10565("States");
        for (int i = 0; i < positions.length; i++) blocks.put(positions[i], class_2248.method_9531((int) states[i]));
    }

    /**
     * The tick is only queued with its due time; nothing in this class runs it, and the priority
     * the real scheduler keeps is absent.
     */
    @Override public void method_39279(class_2338 pos, class_2248 block, int delay) { scheduledTicks.add(new ScheduledTick(pos, block, time + delay)); }
    @Override public void method_39281(class_2338 pos, class_3611 fluid, int delay) { scheduledTicks.add(new ScheduledTick(pos, fluid, time + delay)); }

    @Override public Iterable<class_265> method_20812(class_1297 entity, class_238 box) {
        List<class_265> shapes = new ArrayList<>();
        for (int x = (int) Math.floor(box.minX); x <= (int) Math.floor(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y <= (int) Math.floor(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z <= (int) Math.floor(box.maxZ); z++) {
                    class_2338 p = new class_2338(x, y, z);
                    class_265 shape = method_8320(p).method_26220(this, p).method_1096(x, y, z);
                    if (shape.method_1090().stream().anyMatch(b -> b.method_994(box))) shapes.add(shape);
                }
        return shapes;
    }

    /** World.raycast for blocks: the first outline shape (or fluid, when asked) the segment enters; a miss otherwise. */
    public class_3965 raycastBlocks(class_243 start, class_243 end, boolean includeFluids) {
        class_243 d = end.method_1020(start);
        double len = d.method_1033();
        int steps = Math.max(1, (int) Math.ceil(len / 0.05));
        class_2338 last = null;
        for (int i = 0; i <= steps; i++) {
            class_2338 p = class_2338.method_49638(start.method_1019(d.method_1021((double) i / steps)));
            if (p.equals(last)) continue;
            last = p;
            class_2680 st = method_8320(p);
            List<class_238> boxes = new ArrayList<>(st.method_26172(this, p).method_1090());
            // A fluid counts as a full cube here; the real raycast uses the fluid's own shape.
            if (includeFluids && !st.method_26227().method_15769()) boxes.add(new class_238(0, 0, 0, 1, 1, 1));
            class_3965 best = null;
            double bestT = Double.MAX_VALUE;
            for (class_238 b : boxes) {
                double[] hit = enter(start, d, b.method_989(p.method_10263(), p.method_10264(), p.method_10260()));
                if (hit != null && hit[0] < bestT) {
                    bestT = hit[0];
                    best = new class_3965(start.method_1019(d.method_1021(hit[0])), class_2350.values()[(int) hit[1]], p, false);
                }
            }
            if (best != null) return best;
        }
        class_243 v = d.method_1029();
        class_2350 facing = Math.abs(v.field_1351) >= Math.max(Math.abs(v.field_1352), Math.abs(v.field_1350))
                ? (v.field_1351 > 0 ? class_2350.field_11033 : class_2350.field_11036)
                : Math.abs(v.field_1352) > Math.abs(v.field_1350) ? (v.field_1352 > 0 ? class_2350.field_11039 : class_2350.field_11034)
                : (v.field_1350 > 0 ? class_2350.field_11043 : class_2350.field_11035);
        return class_3965.method_17778(end, facing, class_2338.method_49638(end));
    }

    /** Slab test: {t of entry in [0,1], ordinal of the face entered} or null. */
    private static double[] enter(class_243 o, class_243 d, class_238 b) {
        double tMin = 0, tMax = 1;
        int face = -1;
        double[] os = {o.field_1352, o.field_1351, o.field_1350}, ds = {d.field_1352, d.field_1351, d.field_1350};
        double[] mins = {b.minX, b.minY, b.minZ}, maxs = {b.maxX, b.maxY, b.maxZ};
        int[][] faces = {{4, 5}, {0, 1}, {2, 3}}; // {face entered moving +, face entered moving -}: west/east, down/up, north/south
        for (int a = 0; a < 3; a++) {
            if (Math.abs(ds[a]) < 1.0E-12) {
                if (os[a] < mins[a] || os[a] > maxs[a]) return null;
                continue;
            }
            double t1 = (mins[a] - os[a]) / ds[a], t2 = (maxs[a] - os[a]) / ds[a];
            int f = ds[a] > 0 ? faces[a][0] : faces[a][1];
            if (t1 > t2) { double t = t1; t1 = t2; t2 = t; }
            if (t1 > tMin) { tMin = t1; face = f; }
            tMax = Math.min(tMax, t2);
            if (tMin > tMax) return null;
        }
        return face < 0 ? null : new double[]{tMin, face};
    }

    // --- entities ---
    @Override public boolean method_8649(class_1297 entity) {
        // Always accepts, replacing any entity under the same id; the real server world refuses a
        // duplicate UUID.
        entity.method_51502(this);
        entities.put(entity.method_5628(), entity);
        return true;
    }
    public void onEntityRemoved(class_1297 entity) { entities.remove(entity.method_5628()); }
    public class_1297 method_8469(int id) { return entities.get(id); }
    public List<class_1297> entities() { return List.copyOf(entities.values()); }
    @Override public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities.values())
            if (e != except && !e.method_31481() && e.method_5829().method_994(box) && predicate.test(e)) out.add(e);
        return out;
    }

    // --- sounds ---
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        playedSounds.add(new PlayedSound(except, x, y, z, sound, category, volume, pitch));
    }
    @Override public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    @Override public abstract MinecraftServer method_8503();
}
