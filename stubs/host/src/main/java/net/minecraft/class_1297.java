// Stand-in for Minecraft 1.20.1 Entity (class_1297): position, motion, rotation, flags, riding and the
// tick, in plain form. move() adds the vector to the position and stops on the top of a block below;
// there is no other physics.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 implements class_5568, class_1275 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final class_1299<?> type;
    protected class_1937 world;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch;
    private boolean onGround;
    public float field_6017;
    public boolean field_5960;
    public boolean field_6007;
    private class_5529 removalReason;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    private final Set<String> commandTags = new HashSet<>();
    private final class_2945 dataTracker = new class_2945();
    private boolean invisible, silent, invulnerable, noGravity, sneaking, sprinting;
    public int age;

    protected class_1297(class_1299<?> type, class_1937 world) { this.type = type; this.world = world; }

    /** Entity.PositionUpdater. */
    @FunctionalInterface
    public interface class_4738 { void accept(class_1297 entity, double x, double y, double z); }

    /** Entity.RemovalReason. */
    public enum class_5529 { KILLED, field_26999, UNLOADED_TO_CHUNK, CHANGED_DIMENSION }

    // --- identity ---
    @Override public int method_5628() { return id; }
    @Override public UUID method_5667() { return uuid; }
    /** Entity.setId: as a client does with the id a server gave the entity. */
    public void method_5838(int id) { this.id = id; }
    /** Entity.getUuidAsString. */
    public String method_5845() { return uuid.toString(); }
    /** Entity.setUuid. */
    public void method_5826(UUID uuid) { this.uuid = uuid; }
    public class_1299<?> method_5864() { return type; }
    public class_1937 method_37908() { return world; }
    /** Entity.setWorld. */
    public void method_51502(class_1937 world) { this.world = world; }
    public MinecraftServer method_5682() { return world == null ? null : world.method_8503(); }
    public String method_5820() { return type.getId(); }
    @Override public class_2561 method_5476() { return class_2561.method_43470(method_5820()); }
    public class_2945 method_5841() { return dataTracker; }
    public class_8109 method_48923() { return world.method_48963(); }
    public Set<String> method_5752() { return commandTags; }
    public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); }
    /** The entity whose state a client-side copy shows; none for a server entity. */
    public class_1297 syncedFrom() { return null; }

    // --- position and rotation ---
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public void method_23327(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_5814(double x, double y, double z) { method_23327(x, y, z); }
    public void method_30634(double x, double y, double z) { method_5814(x, y, z); }
    public void method_5859(double x, double y, double z) { method_5808(x, y, z, yaw, pitch); }
    public void method_5808(double x, double y, double z, float yaw, float pitch) { method_5814(x, y, z); this.yaw = yaw; this.pitch = pitch; }
    @Override public class_2338 method_24515() { return class_2338.method_49638(method_19538()); }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    public void method_5847(float headYaw) {}
    public float method_17681() { return type.width; }
    /** Entity.getHeight. */
    public float method_17682() { return type.height; }
    public float method_5751() { return type.height * 0.85f; }
    @Override public class_238 method_5829() {
        double w = method_17681() / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w);
    }
    /**
     * This is empty here, while Minecraft recomputes the entity's dimensions from its pose.
     */
    public void method_18382() {}
    public class_243 method_5836(float tickDelta) { return new class_243(x, y + method_5751(), z); }
    /**
     * The tickDelta argument is ignored, so the current pitch and yaw are used; Minecraft
     * interpolates them between the last and current tick.
     */
    public class_243 method_5828(float tickDelta) {
        double f = pitch * 0.017453292f, g = -yaw * 0.017453292f;
        double h = Math.cos(g), i = Math.sin(g), j = Math.cos(f), k = Math.sin(f);
        return new class_243(i * j, -k, h * j);
    }
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        class_243 start = method_5836(tickDelta);
        return world.raycastBlocks(start, start.method_1019(method_5828(tickDelta).method_1021(maxDistance)), includeFluids);
    }

    // --- motion ---
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { velocity = v; }
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }
    public void method_5762(double x, double y, double z) { velocity = velocity.method_1031(x, y, z); field_6007 = true; }
    public boolean method_24828() { return onGround; }
    public void method_24830(boolean onGround) { this.onGround = onGround; }

    public void method_5784(class_1313 type, class_243 movement) {
        if (field_5960) { method_5814(x + movement.field_1352, y + movement.field_1351, z + movement.field_1350); return; }
        boolean wasOnGround = onGround;
        double nx = x + movement.field_1352, ny = y + movement.field_1351, nz = z + movement.field_1350;
        boolean landed = false;
        if (movement.field_1351 <= 0) {
            int bx = (int) Math.floor(nx), bz = (int) Math.floor(nz);
            for (int by = (int) Math.floor(y); by >= (int) Math.floor(ny) - 1 && !landed; by--) {
                class_2338 p = new class_2338(bx, by, bz);
                class_265 shape = world.method_8320(p).method_26220(world, p);
                if (shape.method_1110()) continue;
                double top = by + shape.maxY();
                if (top <= y + 1.0E-7 && top >= ny - 1.0E-7) { ny = top; landed = true; }
            }
        }
        method_5814(nx, ny, nz);
        onGround = landed;
        if (landed) {
            velocity = new class_243(velocity.field_1352, 0, velocity.field_1350);
            // The landing tick keeps the fall distance (a stomp reads it); it is cleared on the next grounded move.
            if (wasOnGround) field_6017 = 0;
        } else if (movement.field_1351 < 0) {
            field_6017 -= (float) movement.field_1351;
        }
    }
    /**
     * Unlike Minecraft, this stub does not skip entities that share a vehicle or have noClip, and
     * does not ask whether either entity is pushable.
     */
    public void method_5697(class_1297 other) {
        double dx = other.x - x, dz = other.z - z;
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d < 0.01) return;
        d = Math.sqrt(d);
        dx = dx / d * Math.min(1.0, 1.0 / d) * 0.05;
        dz = dz / d * Math.min(1.0, 1.0 / d) * 0.05;
        if (!method_5782()) method_5762(-dx, 0, -dz);
        if (!other.method_5782()) other.method_5762(dx, 0, dz);
    }

    // --- flags ---
    public boolean method_5767() { return invisible; }
    public void method_5648(boolean v) { invisible = v; }
    public boolean method_5701() { return silent; }
    public void method_5803(boolean v) { silent = v; }
    public boolean method_5655() { return invulnerable; }
    public void method_5684(boolean v) { invulnerable = v; }
    public boolean method_5740() { return noGravity; }
    public void method_5875(boolean v) { noGravity = v; }
    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean v) { sneaking = v; }
    public boolean method_5624() { return sprinting; }
    public void method_5728(boolean v) { sprinting = v; }
    public boolean method_7325() { return false; }
    /**
     * Only the fluid in the block at the entity's feet is tested, while Minecraft tracks water
     * contact over the bounding box each tick.
     */
    public boolean method_5799() { return world.method_8316(method_24515()).method_39360(class_3612.field_15910); }

    // --- life ---
    public boolean method_31481() { return removalReason != null; }
    public class_5529 method_35049() { return removalReason; }
    public boolean method_5805() { return !method_31481(); }
    public void method_5650(class_5529 reason) {
        if (removalReason != null) return;
        removalReason = reason;
        for (class_1297 p : new ArrayList<>(passengers)) p.method_5848();
        if (vehicle != null) method_5848();
        if (world != null) world.onEntityRemoved(this);
    }
    public void method_31472() { method_5650(class_5529.field_26999); }
    public boolean method_5643(class_1282 source, float amount) { return false; }
    public Iterable<class_1799> method_5661() { return List.of(); }
    public void method_5673(class_1304 slot, class_1799 stack) {}
    /**
     * The dropped item gets no pickup delay here, unlike Minecraft, which gives it the default
     * delay.
     */
    public class_1542 method_5699(class_1799 stack, float yOffset) {
        if (stack.method_7960() || world.field_9236) return null;
        class_1542 item = new class_1542(world, x, y + yOffset, z, stack);
        world.method_8649(item);
        return item;
    }

    // --- sound ---
    public class_3419 method_5634() { return class_3419.NEUTRAL; }
    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (!method_5701()) world.method_43128(null, x, y, z, sound, method_5634(), volume, pitch);
    }

    // --- riding ---
    public class_1297 method_5854() { return vehicle; }
    public boolean method_5765() { return vehicle != null; }
    public List<class_1297> method_5685() { return List.copyOf(passengers); }
    public boolean method_5782() { return !passengers.isEmpty(); }
    public class_1297 method_31483() { return passengers.isEmpty() ? null : passengers.get(0); }
    public boolean method_5626(class_1297 e) { return passengers.contains(e); }
    /**
     * The force flag is ignored and no canStartRiding or canAddPassenger check is made, unlike
     * Minecraft; only riding itself, remounting the same vehicle and ride loops are refused.
     */
    public boolean method_5873(class_1297 newVehicle, boolean force) {
        if (newVehicle == vehicle || newVehicle == this) return false;
        for (class_1297 v = newVehicle.vehicle; v != null; v = v.vehicle) if (v == this) return false;
        if (vehicle != null) method_5848();
        vehicle = newVehicle;
        newVehicle.method_5627(this);
        return true;
    }
    public void method_5848() {
        if (vehicle == null) return;
        class_1297 old = vehicle;
        vehicle = null;
        old.method_5793(this);
    }
    protected void method_5627(class_1297 passenger) { passengers.add(passenger); }
    protected void method_5793(class_1297 passenger) { passengers.remove(passenger); }
    /** Sets the vehicle reference alone, as a client copy mirrors its server entity's vehicle. */
    protected void mirrorVehicle(class_1297 v) { vehicle = v; }
    public double method_5621() { return method_17682() * 0.75; }
    public double method_5678() { return 0.0; }
    public void method_5865(class_1297 passenger, class_4738 positionUpdater) {
        if (!method_5626(passenger)) return;
        positionUpdater.accept(passenger, x, y + method_5621() + passenger.method_5678(), z);
    }

    // --- saving ---
    /** Entity.writeNbt: position, rotation and command tags, then the entity's own data. */
    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_10549("X", x);
        nbt.method_10549("Y", y);
        nbt.method_10549("Z", z);
        nbt.method_10548("Yaw", yaw);
        nbt.method_10548("Pitch", pitch);
        class_2499 tags = new class_2499();
        for (String tag : commandTags) tags.add(class_2519.method_23256(tag));
        nbt.method_10566("Tags", tags);
        method_5652(nbt);
        return nbt;
    }
    /** Entity.readNbt. */
    public void method_5651(class_2487 nbt) {
        method_5808(nbt.method_10574("X"), nbt.method_10574("Y"), nbt.method_10574("Z"), nbt.method_10583("Yaw"), nbt.method_10583("Pitch"));
        commandTags.clear();
        if (nbt.method_10580("Tags") instanceof class_2499 tags) for (class_2520 tag : tags) commandTags.add(((class_2519) tag).method_10714());
        method_5749(nbt);
    }
    protected void method_5652(class_2487 nbt) {}
    protected void method_5749(class_2487 nbt) {}

    // --- tick ---
    public void method_5773() { age++; }

    @Override public String toString() {
        return getClass().getSimpleName() + "['" + method_5820() + "'/" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]";
    }
}
