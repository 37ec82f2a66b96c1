// Stand-in for Minecraft 1.20.1 ServerWorld (class_3218): one dimension of the server. Its tick advances
// the time, runs due block ticks, ticks entities (riders are placed through updatePassengerPosition) and
// pushes overlapping living entities apart (not a rider and its vehicle).
package net.minecraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;
    public record SpawnedParticles(class_2394 type, double x, double y, double z, int count) {}
    public final List<SpawnedParticles> spawnedParticles = new ArrayList<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key, Map<String, class_2487> storage) {
        super(key, false);
        this.server = server;
        this.persistentStateManager = new class_26(storage);
    }

    @Override public MinecraftServer method_8503() { return server; }
    public class_26 method_17983() { return persistentStateManager; }

    public class_1297 method_14190(UUID uuid) {
        for (class_1297 e : entities.values()) if (e.method_5667().equals(uuid)) return e;
        return null;
    }
    /** ServerWorld.getPlayers. */
    public List<class_3222> method_18456() {
        return entities.values().stream().filter(e -> e instanceof class_3222).map(e -> (class_3222) e).toList();
    }
    public void addPlayer(class_3222 player) { method_8649(player); }
    public void removePlayer(class_3222 player) { entities.remove(player.method_5628()); }

    /**
     * Only records the call and returns count; the game sends to nearby players and returns how
     * many received it.
     */
    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        spawnedParticles.add(new SpawnedParticles(particle, x, y, z, count));
        return count;
    }

    public void tick() {
        time++;
        for (Iterator<ScheduledTick> it = new ArrayList<>(scheduledTicks).iterator(); it.hasNext(); ) {
            ScheduledTick t = it.next();
            if (t.at() > time) continue;
            scheduledTicks.remove(t);
            class_2680 st = method_8320(t.pos());
            if (t.type() instanceof class_2248 b && st.method_27852(b)) b.method_9588(st, this, t.pos());
        }
        for (class_1297 e : entities()) {
            if (e.method_31481() || e.method_5765()) continue;
            e.method_5773();
            tickPassengers(e);
        }
        List<class_1297> living = entities().stream().filter(e -> e instanceof class_1309 && !e.method_31481()).toList();
        for (int i = 0; i < living.size(); i++)
            for (int j = i + 1; j < living.size(); j++)
                if (living.get(i).method_5829().method_994(living.get(j).method_5829()) && !riding(living.get(i), living.get(j)))
                    living.get(j).method_5697(living.get(i));
    }

    /** As the game's cramming does, a rider and its vehicle are not pushed apart. */
    private static boolean riding(class_1297 a, class_1297 b) { return a.method_5854() == b || b.method_5854() == a; }

    private void tickPassengers(class_1297 vehicle) {
        for (class_1297 p : vehicle.method_5685()) {
            if (p.method_31481() || p.method_5854() != vehicle) continue;
            p.method_18799(class_243.field_1353);
            p.method_5773();
            if (p.method_5854() == vehicle) vehicle.method_5865(p, class_1297::method_5814);
            tickPassengers(p);
        }
    }
}
