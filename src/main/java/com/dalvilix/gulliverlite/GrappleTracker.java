package com.dalvilix.gulliverlite;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1536;
import net.minecraft.class_243;
import net.minecraft.class_2743;
import net.minecraft.class_3222;

/** Server-only grapple state to smoothly pull players toward the bobber. */
public final class GrappleTracker {
    /**
     * Static holder only; all state lives in ACTIVE.
     */
    private GrappleTracker() {}

    /**
     * Per-player grapple: the hook's entity id and the ticks left before the pull gives up.
     */
    private static final class GrappleState {
        final int hookId;
        int ttl;
        GrappleState(int hookId, int ttl) { this.hookId = hookId; this.ttl = ttl; }
    }

    /**
     * Keyed by player UUID, so a second begin for the same player replaces the earlier grapple.
     */
    private static final Map<UUID, GrappleState> ACTIVE = new ConcurrentHashMap<>();

    public static void begin(class_3222 player, class_1536 hook) {
        // Scale ttl ~4 ticks per block + buffer, clamp
        double dist = hook.method_19538().method_1022(player.method_19538());
        // About 4 ticks per block plus 40, clamped to 60..400. For example, 10 blocks gives 80, 2
        // blocks gives 48 and is raised to 60, and 100 blocks gives 440 and is capped at 400.
        int ttl = Math.max(60, Math.min(400, (int)(dist * 4.0) + 40));
        ACTIVE.put(player.method_5667(), new GrappleState(hook.method_5628(), ttl));
    }

    public static void clear(class_3222 player) {
        ACTIVE.remove(player.method_5667());
    }

    /**
     * Meant to run once per tick per player; ttl drops by one on each call that does not land.
     */
    public static void tick(class_3222 player) {
        GrappleState st = ACTIVE.get(player.method_5667());
        if (st == null) return;

        class_1297 e = player.method_37908().method_8469(st.hookId);
        // A hook that no longer resolves to a bobber, or is not alive, ends the grapple without
        // moving the player.
        if (!(e instanceof class_1536 hook) || !hook.method_5805()) {
            ACTIVE.remove(player.method_5667());
            return;
        }

        class_243 chest = player.method_19538().method_1031(0, player.method_5751() * 0.5, 0);
        class_243 to = hook.method_19538().method_1020(chest);
        double dist = to.method_1033();

        // Close enough to the hook or timed out -> stop & land at the hook
        if (dist < 1.0 || (--st.ttl) <= 0) {
            // Because of the short-circuit, ttl is decremented only while dist is at least 1.0.
            // The state is removed first so later ticks stop pulling.
            ACTIVE.remove(player.method_5667());
            class_243 land = hook.method_19538().method_1031(0, 0.5, 0);
            player.method_5859(land.field_1352, land.field_1351, land.field_1350);
            // Clears the fall distance on arrival, as each pull step does too.
            player.field_6017 = 0f;
            return;
        }

        // Pull toward the bobber (consistent, not twitchy)
        double speed = Math.min(3.0, 0.35 + dist * 0.35); // closer -> gentler
        // Speed grows with distance and is capped at 3.0. For example, dist 2 gives 1.05, dist 5
        // gives 2.1, and from about 7.6 onward it stays at 3.0.
        class_243 dir = to.method_1029().method_1021(speed).method_1031(0, 0.06, 0); // slight lift for floaty feel

        // The pull replaces the current velocity, so speed never builds past the cap across ticks.
        player.method_18799(dir);
        player.field_6007 = true;
        player.field_6017 = 0f;
        // The velocity packet goes to this player's own connection so their client takes the new
        // motion.
        player.field_13987.method_14364(new class_2743(player));
    }
}
