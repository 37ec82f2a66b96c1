package com.dalvilix.gulliverlite;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1533;
import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2397;
import net.minecraft.class_2482;
import net.minecraft.class_2487;
import net.minecraft.class_2510;
import net.minecraft.class_2561;
import net.minecraft.class_2620;
import net.minecraft.class_2626;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class HideyHomes {
    private HideyHomes() {}

    private static final Map<UUID, Boolean> WAS_ON_GROUND = new HashMap<>();

    // Debounce to prevent teleport loop (grounded + sneaking overlapping)
    private static final int EXIT_CD_TICKS = 10;
    private static final int GESTURE_WINDOW = 20; // ~1 second to complete double-sneak
    private enum SneakStage { IDLE, FIRST_CROUCH, RELEASED }
    private static final Map<UUID, SneakStage> SNEAK_STAGE = new HashMap<>();
    private static final Map<UUID, Integer> SNEAK_TIMER = new HashMap<>();
    private static final Map<UUID, Boolean> WAS_SNEAKING = new HashMap<>();

    private static void resetSneak(UUID id){
        SNEAK_STAGE.put(id, SneakStage.IDLE);
        SNEAK_TIMER.put(id, 0);
    }

    private static boolean handleDoubleSneak(class_3222 sp){
        UUID id = sp.method_5667();
        boolean sneaking = sp.method_5715();
        boolean was = WAS_SNEAKING.getOrDefault(id, false);
        WAS_SNEAKING.put(id, sneaking);
        // The timer counts down on every call, before the stage is checked. A window set to 20 on
        // tick N reads 19 on N+1 and 0 on N+20, so the next edge must come within ticks N+1 to
        // N+19.
        int t = Math.max(0, SNEAK_TIMER.getOrDefault(id, 0) - 1);
        SNEAK_TIMER.put(id, t);
        SneakStage stage = SNEAK_STAGE.getOrDefault(id, SneakStage.IDLE);
        // Edges are measured against the previous call's sneak state, so holding sneak never
        // repeats a crouch-down.
        boolean crouchDown = (!was && sneaking);
        boolean crouchUp = (was && !sneaking);

        switch (stage){
            case IDLE -> { if (crouchDown){ SNEAK_STAGE.put(id, SneakStage.FIRST_CROUCH); SNEAK_TIMER.put(id, GESTURE_WINDOW); } }
            case FIRST_CROUCH -> {
                if (t == 0){ resetSneak(id); }
                else if (crouchUp){ SNEAK_STAGE.put(id, SneakStage.RELEASED); SNEAK_TIMER.put(id, GESTURE_WINDOW); }
            }
            // Releasing refills the window, so each half of the gesture gets its own 19 ticks
            // rather than sharing one.
            case RELEASED -> {
                if (t == 0){ resetSneak(id); }
                else if (crouchDown){ resetSneak(id); return true; } // completed double-sneak
            }
        }
        return false;
    }

    /** Ant room dimension: 18×18×18 rooms placed on a grid. */
    public static final class_5321<class_1937> ANT_DIM =
            class_5321.method_29179(class_7924.field_41223, new class_2960("gulliverlite", "ant_pockets"));

    // Room dimensions (including the shell)
    private static final int ROOM_W = 18, ROOM_H = 18, ROOM_D = 18;
    /**
     * Rooms are 18 wide on a 36 grid, leaving an 18-block gap between neighbours.
     */
    private static final int SPACING = 36;

    // Signature blocks
    private static final class_2680 EXIT_PLATE = class_2246.field_10582.method_9564();

    // Remember last entrance per player
    private record EntranceRef(class_5321<class_1937> worldKey, class_2338 pos) {}
    private static final Map<UUID, EntranceRef> LAST_ENTRANCE = new HashMap<>();

    // Exit lockout per player
    private static final Map<UUID, Integer> EXIT_CD = new HashMap<>();

    // --- Event wiring ---

    public static void register() {
        // Enter on entrance block (player must be tiny). Show message if not tiny; do NOT consume item use.
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            // Only server-side server players are handled; everything else passes to other
            // handlers.
            if (world.field_9236 || !(player instanceof class_3222 sp)) return class_1269.field_5811;

            // IMPORTANT: if the player is holding the Hidey Wand, do NOT treat this as an entrance use.
            if (sp.method_6047().method_31574(ModItems.HIDEY_WAND) || sp.method_6079().method_31574(ModItems.HIDEY_WAND)) {
                return class_1269.field_5811; // let binder/unbinder callbacks handle this click
            }

            class_2338 clicked = hit.method_17777();
            class_3218 sw = (class_3218) world;
            // Either the backing block or its marker counts as the entrance.
            class_2338 base = resolveEntranceBase(sw, clicked);
            if (base == null) return class_1269.field_5811;                  // not an entrance
            if (!SizeUtil.isSmallerThanNormal(sp)) {                         // must be tiny to enter
                sp.method_7353(class_2561.method_43470("You need to be tiny to enter.").method_27692(class_124.field_1080), true);
                return class_1269.field_5811;
            }
            rememberEntrance(sw, sp, base);
            enterFrom(sp, sw, base);
            // Success ends the interaction, so the clicked block's own use does not run.
            return class_1269.field_5812; // consume only in the tiny case
        });

        // Protect pocket shells except the bottom plate. Always excavate the plate.
        AttackBlockCallback.EVENT.register((player, world, hand, pos, dir) -> {
            if (world.field_9236 || !(player instanceof class_3222 sp)) return class_1269.field_5811;

            if (world.method_27983() == ANT_DIM) {
                class_2680 st = world.method_8320(pos);

                // Let the pressure plate break; the exit trigger will vanish with it.
                if (st.method_27852(class_2246.field_10582)) {
                    return class_1269.field_5811;
                }

                if (isProtectedPocketBlock((class_3218) world, pos)) {
                    // Keep walls visually intact for the attacker and cancel server-side excavation.
                    sp.field_13987.method_14364(new class_2626(world, pos));
                    sp.field_13987.method_14364(new class_2620(sp.method_5628(), pos, -1));
                    // FAIL cancels the attack so the server never starts breaking the block.
                    return class_1269.field_5814;
                }
            }
            return class_1269.field_5811;
        });

        // Exit by right-clicking any iron pressure plate inside the pocket dimension
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            if (world.field_9236 || world.method_27983() != ANT_DIM || !(player instanceof class_3222 sp)) return class_1269.field_5811;
            class_2680 clicked = world.method_8320(hit.method_17777());
            if (!clicked.method_27852(class_2246.field_10582)) return class_1269.field_5811;
            EntranceRef ref = getExitRef(sp);
            if (ref != null) {
                exitTo(sp, world.method_8503().method_3847(ref.worldKey()), ref.pos());
                return class_1269.field_5812;
            } else {
                sp.method_7353(class_2561.method_43470("No exit mapped for this room.").method_27692(class_124.field_1061), true);
                return class_1269.field_21466;
            }
        });

        // Protect pocket shells and hole markers from breaking
        PlayerBlockBreakEvents.BEFORE.register((blockWorld, player, pos, state, blockEntity) -> {
            if (blockWorld.method_8608()) return true;
            class_3218 sw = (class_3218) blockWorld;

            // Don't allow breaking the shell inside the pocket; the pressure plate may go.
            if (sw.method_27983() == ANT_DIM && (isProtectedPocketBlock(sw, pos) || state.method_27852(class_2246.field_10582))) {
                // If they break the plate, show feedback and allow it
                if (state.method_27852(class_2246.field_10582)) {
                    if (player instanceof class_3222 sp)
                        sp.method_7353(class_2561.method_43470("Pressure plate removed. Double sneak to exit hole.").method_27692(class_124.field_1054), true);
                    return true; // ALLOW BREAK
                }
                if (player instanceof class_3222 sp)
                    sp.method_7353(class_2561.method_43470("This wall is reinforced.").method_27692(class_124.field_1080), true);
                return false;
            }

            // Protect fixed hole marker anywhere
            if (state.method_27852(ModBlocks.HIDEY_MARKER)) {
                if (player instanceof class_3222 sp)
                    sp.method_7353(class_2561.method_43470("The hidey entrance is fixed in place.").method_27692(class_124.field_1080), true);
                return false;
            }

            // Breaking a bound backing block outside the pocket unbinds it and makes its room
            // dormant.
            removeIfPresent(sw, pos);
            return true;
        });

        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (world.field_9236 || !(player instanceof class_3222 sp)) return class_1269.field_5811;
            // Only item frames holding the hole plate and hanging on a bound entrance or marker
            // are protected.
            if (entity instanceof class_1533 frame && isProtectedHoleFrame((class_3218) world, frame)) {
                sp.method_7353(class_2561.method_43470("The hidey entrance is fixed in place.").method_27692(class_124.field_1080), true);
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });

        // Exit on double sneak or when standing on an iron plate inside the pocket
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 sp : server.method_3760().method_14571()) {
                // The cooldown counts down for every online player each tick, in any dimension,
                // and never goes below 0.
                EXIT_CD.put(sp.method_5667(), Math.max(0, EXIT_CD.getOrDefault(sp.method_5667(), 0) - 1));
                // Outside the pocket, any half-finished gesture is cleared so it cannot finish
                // later inside a room.
                if (sp.method_51469().method_27983() != ANT_DIM) { resetSneak(sp.method_5667()); continue; }
                boolean gesture = handleDoubleSneak(sp);
                // A plate has no collision, so a player standing on it has their feet in its block.
                class_2338 feet = sp.method_24515();
                boolean onPlate = sp.method_51469().method_8320(feet).method_27852(class_2246.field_10582);
                // The cooldown blocks another exit for 10 ticks after one fires, so the gesture
                // and the plate check cannot trigger in quick succession.
                if ((gesture || onPlate) && EXIT_CD.getOrDefault(sp.method_5667(), 0) == 0){
                    EntranceRef ref = getExitRef(sp);
                    if (ref != null) {
                        exitTo(sp, server.method_3847(ref.worldKey()), ref.pos());
                        EXIT_CD.put(sp.method_5667(), EXIT_CD_TICKS);
                    } else {
                        sp.method_7353(class_2561.method_43470("No exit mapped for this room.").method_27692(class_124.field_1061), true);
                    }
                }
            }
        });
    }

    private static boolean onAnyIronPlatePowered(class_3222 sp) {
        class_3218 w = sp.method_51469();
        // Check the block beneath the player
        class_2338 under = sp.method_24515().method_10074();

        class_2680 st = w.method_8320(under);
        if (!st.method_27852(class_2246.field_10582)) return false;

        // Read the plate power if the state has it
        int power = st.method_28498(class_2741.field_12511)
                ? st.method_11654(class_2741.field_12511)
                : 0;

        return power > 0;
    }

    /**
     * Rising edge: feet were grounded last tick and are now airborne,
     * and we are standing on a powered iron plate.
     */
    private static boolean plateJumpTriggered(class_3222 sp) {
        UUID id = sp.method_5667();
        // Defaulting to grounded means the first airborne tick seen for a player counts as a jump
        // start.
        boolean prevOnGround = WAS_ON_GROUND.getOrDefault(id, true);
        boolean nowOnGround  = sp.method_24828();

        // remember for next tick
        WAS_ON_GROUND.put(id, nowOnGround);

        // Only in pocket dimension & only if on a powered plate
        if (sp.method_51469().method_27983() != ANT_DIM) return false;
        if (!onAnyIronPlatePowered(sp)) return false;

        // Rising edge: was on ground, now airborne (jump start)
        return prevOnGround && !nowOnGround;
    }

    /**
     * LAST_ENTRANCE lives only in memory and is empty after a restart. In that case the exit comes
     * from the persistent per-room data.
     */
    private static EntranceRef getExitRef(class_3222 sp){
        EntranceRef ref = LAST_ENTRANCE.get(sp.method_5667());
        if (ref != null) return ref;
        // fallback: resolve from current room we're standing in
        return resolveExitFromCurrentRoom(sp);
    }

    // ===== Persistent state =====

    private static class State extends class_18 {
        // entrance pos -> room origin pos, both packed
        final Map<Long, Long> posToRoom = new HashMap<>(); // entrance pos -> backing origin block long
        // entrance pos -> marker pos (packed long as string) or entity uuid
        final Map<Long, String> posToFrame = new HashMap<>();
        // room when unbound
        final Map<Long, Long> dormant = new HashMap<>();
        /**
         * Grid cursor for the next room; it is saved as nx/nz inside the rooms tag. Only the
         * overworld's cursor is used, for entrances in every world.
         */
        int nextX = 0, nextZ = 0;
        final Map<Long, String> roomMaterial = new HashMap<>();
        // per-room exit dimension & base pos (packed longs)
        final Map<Long, String> roomExitWorld = new HashMap<>(); // roomKey -> world id (registry string)
        final Map<Long, Long>   roomExitBase  = new HashMap<>(); // roomKey -> base pos (long)

        @Override
        public class_2487 method_75(class_2487 nbt) {
            // rooms (entrance pos -> backing origin)
            long[] keys = new long[posToRoom.size()];
            long[] vals = new long[posToRoom.size()];
            int i=0;
            for (var e : posToRoom.entrySet()){
                keys[i] = e.getKey();
                vals[i] = e.getValue();
                i++;
            }
            class_2487 rooms = new class_2487();
            rooms.method_10564("keys", keys);
            rooms.method_10564("vals", vals);
            rooms.method_10569("nx", nextX);
            rooms.method_10569("nz", nextZ);
            nbt.method_10566("rooms", rooms);

            // frames (pos -> uid)
            long[] fkeys = new long[posToFrame.size()];
            String[] fuids = new String[posToFrame.size()];
            i=0;
            for (var e : posToFrame.entrySet()){
                fkeys[i] = e.getKey();
                fuids[i] = e.getValue();
                i++;
            }
            class_2487 frames = new class_2487();
            frames.method_10564("keys", fkeys);
            // Entries are joined with commas and split back on commas, so a stored value must
            // never contain a comma; packed longs and UUIDs do not.
            frames.method_10582("uids", String.join(",", fuids));
            nbt.method_10566("frames", frames);

            // dormant
            long[] dkeys = new long[dormant.size()];
            long[] dvals = new long[dormant.size()];
            i=0;
            for (var e : dormant.entrySet()){
                dkeys[i] = e.getKey();
                dvals[i] = e.getValue();
                i++;
            }
            class_2487 dorm = new class_2487();
            dorm.method_10564("keys", dkeys);
            dorm.method_10564("vals", dvals);
            nbt.method_10566("dormant", dorm);

            long[] mk = new long[roomMaterial.size()];
            String[] mv = new String[roomMaterial.size()];
            i = 0;
            for (var e : roomMaterial.entrySet()){
                mk[i] = e.getKey();
                mv[i] = e.getValue();
                i++;
            }
            class_2487 mats = new class_2487();
            mats.method_10564("keys", mk);
            mats.method_10582("vals", String.join(",", mv));
            nbt.method_10566("mats", mats);

            // ===== Persist per-room exits =====
            long[] exKeys = new long[roomExitBase.size()];
            long[] exVals = new long[roomExitBase.size()];
            int k = 0;
            for (var e : roomExitBase.entrySet()){ exKeys[k] = e.getKey(); exVals[k] = e.getValue(); k++; }
            class_2487 exits = new class_2487();
            exits.method_10564("roomExitKeys", exKeys);
            exits.method_10564("roomExitVals", exVals);
            // Worlds are joined in their own map's order and read back paired by index with the
            // keys, so roomExitWorld and roomExitBase must hold the same keys and iterate in the
            // same order.
            exits.method_10582("roomExitWorlds", String.join(",", roomExitWorld.values()));
            nbt.method_10566("exits", exits);

            return nbt;
        }

        static State readNbt(class_2487 nbt) {
            State s = new State();
            if (nbt.method_10545("rooms")) {
                class_2487 rooms = nbt.method_10562("rooms");
                long[] keys = rooms.method_10565("keys");
                long[] vals = rooms.method_10565("vals");
                // Keys and values are parallel arrays; if their lengths differ, the extra tail
                // entries are dropped.
                for (int i = 0; i < Math.min(keys.length, vals.length); i++) s.posToRoom.put(keys[i], vals[i]);
                s.nextX = rooms.method_10550("nx");
                s.nextZ = rooms.method_10550("nz");
            }
            if (nbt.method_10545("frames")) {
                class_2487 frames = nbt.method_10562("frames");
                long[] keys = frames.method_10565("keys");
                // Splitting an empty string yields one empty element rather than none, so an empty
                // list is turned into a zero-length array here.
                String[] uuids = frames.method_10558("uids").isEmpty()
                        ? new String[0]
                        : frames.method_10558("uids").split(",");
                for (int i = 0; i < Math.min(keys.length, uuids.length); i++)
                    s.posToFrame.put(keys[i], uuids[i]);
            }
            if (nbt.method_10545("dormant")) {
                class_2487 dorm = nbt.method_10562("dormant");
                long[] dk = dorm.method_10565("keys");
                long[] dv = dorm.method_10565("vals");
                for (int i = 0; i < Math.min(dk.length, dv.length); i++)
                    s.dormant.put(dk[i], dv[i]);
            }

            if (nbt.method_10545("mats")) {
                class_2487 mats = nbt.method_10562("mats");
                long[] mk = mats.method_10565("keys");
                String[] mv = mats.method_10558("vals").isEmpty() ? new String[0] : mats.method_10558("vals").split(",");
                for (int i = 0; i < Math.min(mk.length, mv.length); i++) s.roomMaterial.put(mk[i], mv[i]);
            }

            // ===== Load per-room exits =====
            if (nbt.method_10545("exits")) {
                class_2487 ex = nbt.method_10562("exits");
                long[] exKeys = ex.method_10565("roomExitKeys");
                long[] exVals = ex.method_10565("roomExitVals");
                String[] worlds = ex.method_10558("roomExitWorlds").isEmpty() ? new String[0] : ex.method_10558("roomExitWorlds").split(",");
                // An entry is loaded only when key, base and world all exist at that index, so the
                // shortest of the three arrays sets the count.
                for (int i = 0; i < Math.min(Math.min(exKeys.length, exVals.length), worlds.length); i++) {
                    s.roomExitBase.put(exKeys[i], exVals[i]);
                    s.roomExitWorld.put(exKeys[i], worlds[i]);
                }
            }

            return s;
        }
    }

    private static class_2680 normalizeWallMaterial(class_2680 base) {
        var b = base.method_26204();
        // Only blocks that pass both shape checks keep their own state. Slabs, stairs, leaves and
        // every other block get the same fallback state.
        if (base.method_26225() && base.method_26234(null, class_2338.field_10980)) return base;
        if (b instanceof class_2482 || b instanceof class_2510 || b instanceof class_2397) {
            return class_2246.field_10360.method_9564();
        }
        return class_2246.field_10360.method_9564();
    }

    /**
     * State is stored separately per world under this name, so entrances live in the world where
     * they were bound.
     */
    private static State getState(class_3218 world) {
        return world.method_17983()
                .method_17924(State::readNbt, State::new, "gulliverlite_hidey_homes");
    }

    // ===== Public binding helpers (called from wand) =====

    /** Bind an entrance at a hole face. Returns true if created/claimed. */
    public static boolean bindEntrance(class_3222 sp, class_1937 world, class_2338 basePos, class_2350 face) {
        if (!(world instanceof class_3218 sw)) return false;
        // The backing block must be a real block; its state also chooses the wall material.
        if (sw.method_8320(basePos).method_26215()) return false; // must not be air

        var rm = sw.method_8503().method_3847(ANT_DIM);
        if (rm == null) return false;

        State state = getState(sw);
        long key = basePos.method_10063();

        // Ensure there is exactly one room per entrance.
        class_2338 origin;
        // Three cases: an active room is reused, a dormant room for this same block is revived
        // with its old layout and material, or a new room is built.
        if (!state.posToRoom.containsKey(key)) {
            Long dormantOrigin = state.dormant.remove(key);
            if (dormantOrigin != null) {
                state.posToRoom.put(key, dormantOrigin);
                origin = class_2338.method_10092(dormantOrigin);
            } else {
                class_2680 chosen = normalizeWallMaterial(sw.method_8320(basePos));
                // One grid cursor for every world's entrances: the overworld's.
                origin = allocateAndBuild(rm, getState(sw.method_8503().method_30002()), chosen);
                state.posToRoom.put(key, origin.method_10063());
                class_2960 id = class_7923.field_41175.method_10221(chosen.method_26204());
                // The material is keyed by the room origin, not by the entrance position.
                state.roomMaterial.put(origin.method_10063(), id.toString());
            }
        } else {
            origin = class_2338.method_10092(state.posToRoom.get(key));
        }

        // Ensure fixed hole marker. It is unbreakable until unbind.
        ensureHoleFrame(sw, basePos, face, state); // writes state.posToFrame[key] = marker world pos (packed long)

        // Persist a safe, adjacent exit for this room if none is mapped yet.
        class_2338 playerStand = sp.method_24515();
        // The first binding's exit is taken from where the player stands. ensureDefaultExitForRoom
        // never overwrites an existing exit, so later rebinds keep the first one.
        class_2338 safe = findSafeExit(sw, playerStand);
        ensureDefaultExitForRoom(state, origin, sw, safe);

        state.method_80();
        return true;
    }

    /** Unbind an entrance. Keeps pocket room; entrance is no longer valid. */
    public static boolean unbindEntrance(class_3222 sp, class_1937 world, class_2338 basePos) {
        if (!(world instanceof class_3218 sw)) return false;
        State state = getState(sw);
        long k = basePos.method_10063();
        // The room moves to dormant under the same entrance key, so binding that block again
        // brings back the same room.
        Long origin = state.posToRoom.remove(k);
        if (origin != null) {
            state.dormant.put(k, origin);
        }
        String uid = state.posToFrame.remove(k);
        if (uid != null) {
            try {
                // The marker is normally stored as a packed block position in decimal. Anything
                // else is tried as an entity UUID, and an unparsable value is ignored.
                long markerL = Long.parseLong(uid);
                class_2338 mp = class_2338.method_10092(markerL);
                if (sw.method_8320(mp).method_27852(ModBlocks.HIDEY_MARKER)) {
                    // Flag 3 updates neighbours and sends the change to clients.
                    sw.method_8652(mp, class_2246.field_10124.method_9564(), 3); // allow break only here
                }
            } catch (NumberFormatException ignored) {
                try {
                    class_1297 ent = sw.method_14190(UUID.fromString(uid));
                    if (ent != null) ent.method_31472();
                } catch (IllegalArgumentException ignored2) {}
            }
        }
        if (origin != null) state.method_80();
        // This returns true only if an active room was unbound, even when a marker was removed.
        return origin != null;
    }

    public static boolean isEntrance(class_1937 world, class_2338 pos) {
        if (!(world instanceof class_3218 sw)) return false;
        // Check if the position is a registered entrance
        if (getState(sw).posToRoom.containsKey(pos.method_10063())) return true;
        // Also check if this is the marker position
        var st = getState(sw);
        // Markers are matched by the decimal string of their packed position, as written by
        // ensureHoleFrame.
        String as = Long.toString(pos.method_10063());
        return st.posToFrame.containsValue(as);
    }

    // ===== Transport =====

    public static void enterFrom(class_3222 sp, class_3218 world, class_2338 basePos) {
        // The wand passes the clicked position, which may be the marker rather than the bound block.
        basePos = Objects.requireNonNullElse(resolveEntranceBase(world, basePos), basePos);
        var s = getState(world);
        Long roomL = s.posToRoom.get(basePos.method_10063());
        if (roomL == null) return;
        var rm = world.method_8503().method_3847(ANT_DIM);
        if (rm == null) { sp.method_7353(class_2561.method_43470("Hidey dimension is missing.").method_27692(class_124.field_1061), true); return; }

        class_2338 origin = class_2338.method_10092(roomL);
        // The spawn is one block above the floor, in front of the exit plate. For origin (36,64,0)
        // that gives (45,65,15).
        class_2338 spawn = origin.method_10069(9, 1, 15);

        teleport(sp, rm.method_27983(), spawn, class_2350.field_11043);
        // Inside the room the player is set back to scale 1.0, since the 18-block room stands in
        // for a small space.
        SizeUtil.setExactScale(sp, 1.0f);

        rememberEntrance(world, sp, basePos);
        // Persist a safe, adjacent exit for this room if none is mapped yet.
        if (!s.roomExitBase.containsKey(origin.method_10063())) {
            // Compute a safe exit spot near the entrance marker: one block outside the hole face returns to this entrance.
            class_2338 safe = findSafeExit(world, basePos);
            ensureDefaultExitForRoom(s, origin, world, safe);
        }

        // Hint on entry if room has no iron plate
        if (!roomHasAnyIronPlate(rm, origin)) {
            sp.method_7353(class_2561.method_43470("Tip: Double sneak to exit hole. Any iron pressure plate inside can be used to exit.").method_27692(class_124.field_1080), true);
        }

        sp.method_7353(class_2561.method_43470("You slip into the hidey home...").method_27692(class_124.field_1077), true);
    }

    public static void exitTo(class_3222 sp, class_3218 targetWorld, class_2338 basePos) {
        if (targetWorld == null) { sp.method_7353(class_2561.method_43470("Exit target missing.").method_27692(class_124.field_1061), true); return; }
        class_2338 out = findSafeExit(targetWorld, basePos);
        // Without a bound face, the player faces as if exiting north.
        class_2350 face = getBoundFace(targetWorld, basePos);
        teleport(sp, targetWorld.method_27983(), out, face != null ? face : class_2350.field_11043);
    }

    private static void ensureDefaultExitForRoom(State st, class_2338 roomOrigin, class_3218 exitWorld, class_2338 exitBase) {
        long k = roomOrigin.method_10063();
        if (!st.roomExitBase.containsKey(k)) {
            st.roomExitBase.put(k, exitBase.method_10063());
            st.roomExitWorld.put(k, exitWorld.method_27983().method_29177().toString());
            st.method_80();
        }
    }

    private static EntranceRef resolveExitFromCurrentRoom(class_3222 sp) {
        if (sp.method_51469().method_27983() != ANT_DIM) return null;
        // Only entrances bound in the overworld are searched, because the state is read from
        // there. Dormant rooms are not searched either.
        State st = getState(sp.method_5682().method_30002()); // state is read from the overworld

        // find the room origin whose 18^3 contains player
        class_2338 p = sp.method_24515();
        class_2338 foundOrigin = null;
        for (long roomKey : st.posToRoom.values()) {
            class_2338 origin = class_2338.method_10092(roomKey);
            // Bounds are half-open: with origin x=36 and ROOM_W=18, x from 36 to 53 is inside.
            if (p.method_10263() >= origin.method_10263() && p.method_10263() < origin.method_10263() + ROOM_W &&
                    p.method_10264() >= origin.method_10264() && p.method_10264() < origin.method_10264() + ROOM_H &&
                    p.method_10260() >= origin.method_10260() && p.method_10260() < origin.method_10260() + ROOM_D) {
                foundOrigin = origin; break;
            }
        }
        if (foundOrigin == null) return null;

        long k = foundOrigin.method_10063();
        Long baseL = st.roomExitBase.get(k);
        String worldId = st.roomExitWorld.get(k);
        if (baseL != null && worldId != null) {
            class_5321<class_1937> wk = class_5321.method_29179(class_7924.field_41223, new class_2960(worldId));
            class_3218 exitWorld = sp.method_5682().method_3847(wk);
            if (exitWorld == null) return null;
            return new EntranceRef(wk, class_2338.method_10092(baseL));
        }

        // Reverse lookup: find the entrance whose backing room origin equals this room.
        class_2338 baseFromReverse = null;
        for (var e : st.posToRoom.entrySet()) {
            // k is a primitive long, so the stored Long is unboxed and compared by value, not by
            // reference.
            if (e.getValue() == k) { // value stored in posToRoom is the room origin
                baseFromReverse = class_2338.method_10092(e.getKey());
                break;
            }
        }

        if (baseFromReverse != null) {
            // Fall back to the overworld as target world
            return new EntranceRef(class_1937.field_25179, baseFromReverse);
        }

        // Nothing found: not treated as an exit room for auto exit
        return null;
    }

    private static void rememberEntrance(class_3218 world, class_3222 sp, class_2338 base) {
        // An immutable copy is stored so that later changes to a mutable position passed in cannot
        // move the remembered entrance.
        LAST_ENTRANCE.put(sp.method_5667(), new EntranceRef(world.method_27983(), base.method_10062()));
    }

    private static void removeIfPresent(class_3218 sw, class_2338 pos){
        // There are no entrances inside the pocket, so nothing is removed there.
        if (sw.method_27983() == ANT_DIM) return; // no entrances inside the pocket

        State st = getState(sw);
        long k = pos.method_10063();

        // Remove fixed hole marker
        String uid = st.posToFrame.remove(k);
        if (uid != null) {
            try {
                long markerL = Long.parseLong(uid);
                class_2338 mp = class_2338.method_10092(markerL);
                if (sw.method_8320(mp).method_27852(ModBlocks.HIDEY_MARKER)) {
                    sw.method_8652(mp, class_2246.field_10124.method_9564(), 3);
                }
            } catch (NumberFormatException ignored) {
                try {
                    class_1297 ent = sw.method_14190(UUID.fromString(uid));
                    if (ent != null) ent.method_31472();
                } catch (IllegalArgumentException ignored2) {}
            }
        }

        // Move room to dormant, entrance becomes invalid
        Long origin = st.posToRoom.remove(k);
        if (origin != null) st.dormant.put(k, origin);
        if (origin != null) st.method_80();
    }

    private static class_2338 allocateAndBuild(class_3218 pocket, State st, class_2680 wallMat){
        int x = st.nextX * SPACING;
        int z = st.nextZ * SPACING;
        // The cursor wraps after 512 columns and moves to the next row. Room index 512 lands at
        // x=0, z=36, and index 3 lands at x=108, z=0. nextZ has no upper bound.
        st.nextX = (st.nextX + 1) % 512;
        if (st.nextX == 0) st.nextZ++;

        // Every room floor sits at y=64, so all rooms share one layer of the pocket dimension.
        class_2338 origin = new class_2338(x, 64, z);
        class_2680 AIR = class_2246.field_10124.method_9564();
        class_2680 LAMP = class_2246.field_10174.method_9564();

        // clear the room volume
        for (int y=0; y<ROOM_H; y++)
            for (int lz=0; lz<ROOM_D; lz++)
                for (int lx=0; lx<ROOM_W; lx++)
                    pocket.method_8652(origin.method_10069(lx,y,lz), AIR, 3);

        // shell
        for (int lz=0; lz<ROOM_D; lz++)
            for (int lx=0; lx<ROOM_W; lx++) {
                // The whole cube is cleared first, then the six faces are overwritten with the
                // wall state, so rebuilding over old blocks leaves a clean interior.
                pocket.method_8652(origin.method_10069(lx,0,lz), wallMat, 3);
                pocket.method_8652(origin.method_10069(lx,ROOM_H-1,lz), wallMat, 3);
            }
        for (int y=0; y<ROOM_H; y++){
            for (int lx=0; lx<ROOM_W; lx++){
                pocket.method_8652(origin.method_10069(lx,y,0), wallMat, 3);
                pocket.method_8652(origin.method_10069(lx,y,ROOM_D-1), wallMat, 3);
            }
            for (int lz=0; lz<ROOM_D; lz++){
                pocket.method_8652(origin.method_10069(0,y,lz), wallMat, 3);
                pocket.method_8652(origin.method_10069(ROOM_W-1,y,lz), wallMat, 3);
            }
        }

        // extras
        pocket.method_8652(origin.method_10069(9, ROOM_H-2, 9), LAMP, 3);
        // Signature exit plate near the front so players can step out
        pocket.method_8652(origin.method_10069(9, 1, ROOM_D-2), EXIT_PLATE, 3);

        st.method_80();
        return origin;
    }

    private static void ensureHoleFrame(class_3218 world, class_2338 basePos, class_2350 face, State st) {
        class_2338 markerPos = basePos.method_10093(face);
        // If the face side is occupied, the first horizontal air neighbour is used and its
        // direction becomes the facing. If none is air, the marker replaces the block on the face
        // side.
        if (!world.method_8320(markerPos).method_26215()) {
            for (class_2350 d : class_2350.class_2353.field_11062) {
                class_2338 p = basePos.method_10093(d);
                if (world.method_8320(p).method_26215()) { markerPos = p; face = d; break; }
            }
        }
        world.method_8501(markerPos, ModBlocks.HIDEY_MARKER.method_9564()
                .method_11657(HideyMarkerBlock.FACING, face));
        // The decimal string form must match the Long.toString lookups in isEntrance and
        // resolveEntranceBase.
        st.posToFrame.put(basePos.method_10063(), "" + markerPos.method_10063());
    }

    /** True if a block at pos is part of any known pocket shell (enterable room). */
    private static boolean isProtectedPocketBlock(class_3218 world, class_2338 pos) {
        if (world.method_27983() != ANT_DIM) return false;
        // Check rooms recorded in every world's state, since each holds the entrances bound there
        for (class_3218 w : world.method_8503().method_3738()) if (isInAnyRoomShell(pos, getState(w))) return true;
        return false;
    }

    private static boolean isInAnyRoomShell(class_2338 pos, State st) {
        if (st == null) return false;
        for (long roomKey : st.posToRoom.values()) {
            class_2338 origin = class_2338.method_10092(roomKey);
            if (isShellPos(origin, pos)) return true;
        }
        return false;
    }

    private static boolean roomHasAnyIronPlate(class_3218 pocket, class_2338 origin){
        // Scan only the room cuboid for iron pressure plates.
        for (int y=0; y<ROOM_H; y++)
            for (int z=0; z<ROOM_D; z++)
                for (int x=0; x<ROOM_W; x++)
                    if (pocket.method_8320(origin.method_10069(x,y,z)).method_27852(class_2246.field_10582)) return true;
        return false;
    }

    private static boolean isShellPos(class_2338 origin, class_2338 p) {
        int rx = p.method_10263() - origin.method_10263();
        int ry = p.method_10264() - origin.method_10264();
        int rz = p.method_10260() - origin.method_10260();
        if (rx < 0 || ry < 0 || rz < 0 || rx >= ROOM_W || ry >= ROOM_H || rz >= ROOM_D) return false;
        // A shell position is on any outer face of the cube. With origin (0,64,0), (0,70,5) is
        // shell and (5,70,5) is interior.
        return rx == 0 || rx == ROOM_W - 1 || ry == 0 || ry == ROOM_H - 1 || rz == 0 || rz == ROOM_D - 1;

    }
    private static void teleport(class_3222 sp, class_5321<class_1937> key, class_2338 pos, class_2350 face){
        class_3218 dst = sp.method_5682().method_3847(key);
        if (dst == null) return;
        // Yaw faces away from the given side: north 180, south 0, west 90, east -90. Up and down
        // keep the current yaw.
        float baseYaw = switch (face) {
            case field_11043 -> 180f; case field_11035 -> 0f; case field_11039 -> 90f; case field_11034 -> -90f; default -> sp.method_36454();
        };
        // The +0.5 centres the player on the block and +0.01 lifts them just off the floor.
        sp.method_14251(dst, pos.method_10263()+0.5, pos.method_10264()+0.01, pos.method_10260()+0.5, baseYaw, sp.method_36455());
        // Fall distance and velocity are cleared so momentum and falls do not carry through the
        // teleport.
        sp.field_6017 = 0f;
        sp.method_18800(0, 0, 0);
    }

    private static boolean isProtectedHoleFrame(class_3218 world, class_1533 frame) {
        if (!frame.method_6940().method_31574(ModItems.HIDEY_HOLE_PLATE)) return false;
        class_2338 backing = frame.method_6896();
        return isEntrance(world, backing);
    }

    private static class_2338 resolveEntranceBase(class_3218 sw, class_2338 clickedPos) {
        State st = getState(sw);

        // 1) Clicked the backing block -> return it
        long clickedKey = clickedPos.method_10063();
        if (st.posToRoom.containsKey(clickedKey)) return clickedPos;

        // 2) Clicked the fixed marker -> find base by scanning posToFrame
        String markerStr = Long.toString(clickedKey);
        // Only active entrances are scanned, so the marker of a dormant entrance resolves to
        // nothing.
        for (var e : st.posToRoom.entrySet()) {
            String storedMarker = st.posToFrame.get(e.getKey());
            if (markerStr.equals(storedMarker)) {
                return class_2338.method_10092(e.getKey());
            }
        }
        return null;
    }

    private static class_2350 getBoundFace(class_3218 sw, class_2338 base) {
        State st = getState(sw);
        String mStr = st.posToFrame.get(base.method_10063());
        if (mStr == null) return null;

        try {
            class_2338 marker = class_2338.method_10092(Long.parseLong(mStr));
            int dx = marker.method_10263() - base.method_10263();
            int dy = marker.method_10264() - base.method_10264();
            int dz = marker.method_10260() - base.method_10260();
            // The marker must sit exactly one unit step from the base; any other offset yields no
            // face.
            for (class_2350 d : class_2350.values()) {
                if (d.method_10148() == dx && d.method_10164() == dy && d.method_10165() == dz) return d;
            }
        } catch (NumberFormatException ignored) {
            // not a packed marker position
        }
        return null;
    }

    private static boolean isTwoHighAirWithFloor(class_3218 w, class_2338 p) {
        // Feet and head must be air and the block below must not be air.
        return w.method_22347(p) && w.method_22347(p.method_10084()) && !w.method_8320(p.method_10074()).method_26215();
    }

    private static class_2338 findSafeExit(class_3218 w, class_2338 base) {
        class_2350 face = getBoundFace(w, base);
        if (face != null) {
            // Tries up to 4 blocks out through the bound face; for base (10,70,10) facing east
            // that is x=11 to 14. It then tries the horizontal neighbours, and finally two blocks
            // above the base, which is returned even if not clear.
            for (int i = 1; i <= 4; i++) {
                class_2338 p = base.method_10079(face, i);
                if (isTwoHighAirWithFloor(w, p)) return p;
            }
        }
        for (class_2350 d : class_2350.class_2353.field_11062) {
            class_2338 p = base.method_10093(d);
            if (isTwoHighAirWithFloor(w, p)) return p;
        }
        return base.method_10086(2);
    }

    /** If you clicked either the backing block or the fixed marker, unbind that entrance. */
    public static boolean unbindAtEither(class_3222 sp, class_1937 world, class_2338 clickedPos) {
        if (!(world instanceof class_3218 sw)) return false;
        class_2338 base = resolveEntranceBase(sw, clickedPos);
        if (base == null) return false;
        return unbindEntrance(sp, sw, base);
    }
}
