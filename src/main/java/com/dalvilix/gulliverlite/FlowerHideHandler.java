package com.dalvilix.gulliverlite;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1531;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2756;
import net.minecraft.class_3222;
import net.minecraft.class_3481;

/**
 * Flower-bending for small players:
 * - If a player right-clicks a flower with an empty hand while not sneaking and smaller than normal,
 *   they hide in the flower, riding an invisible marker.
 * - While hidden they are anchored to the flower; sneaking, growing, death or losing the flower ends it.
 */
public final class FlowerHideHandler {
    private FlowerHideHandler() {}

    // Players currently hidden, mapped to their invisible vehicle marker entity
    private static final Map<UUID, class_1531> HIDERS = new ConcurrentHashMap<>();
    // Map of flower blocks we've hidden in (by position), to owner player UUID, used to end hiding when broken
    private static final Map<class_2338, UUID> FLOWER_AT = new ConcurrentHashMap<>();

    public static void register() {
        // Enter on right-click of a flower
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            if (world.field_9236) return class_1269.field_5811;
            if (!(player instanceof class_3222 sp)) return class_1269.field_5811;

            class_2338 pos = hit.method_17777();
            class_2680 state = world.method_8320(pos);
            if (!isFlower(state)) return class_1269.field_5811;
            // Clicking the upper half of a tall flower is redirected to its lower half, so both
            // halves resolve to the same base position.
            if (state.method_28498(class_2741.field_12533) && state.method_11654(class_2741.field_12533) == class_2756.field_12609) {
                pos = pos.method_10074();
                state = world.method_8320(pos);
            }

            // If already hidden, right-clicking a flower leaves it
            boolean alreadyHidden = HIDERS.containsKey(sp.method_5667());
            // Leaving is checked before the size and hand checks, so a hidden player can always
            // leave by clicking any flower.
            if (alreadyHidden) {
                unhide(sp, true);
                return class_1269.field_5812;
            }

            // Only small players can bend flowers here
            if (!sp.method_5715() && sp.method_5998(hand).method_7960() && SizeUtil.isSmallerThanNormal(sp)) {
                hideInFlower(sp, pos, state);
                return class_1269.field_5812;
            }
            return class_1269.field_5811;
        });

        // Handle exits & anchoring each server tick
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 sp : server.method_3760().method_14571()) {
                class_1531 marker = HIDERS.get(sp.method_5667());
                // Players without a marker are skipped. Only online players are visited.
                if (marker == null) continue;

                // Exit clause: growing, death, sneaking, dismounts, marker gone, or flower no longer there
                boolean exit =
                        !SizeUtil.isSmallerThanNormal(sp)
                                || sp.method_29504()
                                || sp.method_5715()
                                || sp.method_5854() != marker
                                || !marker.method_5805()
                                || marker.method_37908().method_8320(marker.method_24515()).method_26215();

                if (exit) {
                    unhide(sp, true);
                    continue;
                }

                // Keep them visibly anchored & prevent drag (server authoritative)
                sp.field_6017 = 0.0f;
                sp.method_18799(class_243.field_1353);

                class_2338 base = marker.method_24515();
                class_2680 flower = marker.method_37908().method_8320(base);
                // The anchor is recomputed from the lower half of a tall flower, matching the base
                // used on entry.
                if (flower.method_28498(class_2741.field_12533) && flower.method_11654(class_2741.field_12533) == class_2756.field_12609) base = base.method_10074();

                class_243 anchor = anchorPos(base, marker.method_37908().method_8320(base));
                // The marker is moved only when it has drifted at least 0.001 from the anchor.
                if (!marker.method_19538().method_24802(anchor, 0.001)) {
                    marker.method_5808(anchor.field_1352, anchor.field_1351, anchor.field_1350, marker.method_36454(), marker.method_36455());
                }
            }
        });

        // Breaking a flower someone is hidden in ends their hiding
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            // On the client this allows the break without touching state. The server path below
            // also always allows it.
            if (world.method_8608()) return true;
            // tall plant handling
            if (state.method_28498(class_2741.field_12533) && state.method_11654(class_2741.field_12533) == class_2756.field_12609) pos = pos.method_10074();

            // The entry is removed by base position, so breaking either half of a tall flower
            // finds it.
            UUID who = FLOWER_AT.remove(pos);
            if (who != null && player.method_5682() != null) {
                class_3222 sp =
                        player.method_5682().method_3760().method_14602(who);
                if (sp != null) {
                    unhide(sp, true);
                }
            }
            return true; // always allow the break
        });
    }

    private static boolean isFlower(class_2680 s) {
        return s.method_26164(class_3481.field_20339) || s.method_26164(class_3481.field_20338);
    }

    /**
     * Tall flowers anchor 1.0 above the base, between the halves, while small flowers anchor at
     * 0.5. Example: base (10, 64, -3) for a small flower gives (10.5, 64.5, -2.5).
     */
    private static class_243 anchorPos(class_2338 base, class_2680 st) {
        boolean tall = st.method_26164(class_3481.field_20338);
        double y = base.method_10264() + (tall ? 1.0 : 0.5); // center ~ middle of the flower
        return new class_243(base.method_10263() + 0.5, y, base.method_10260() + 0.5);
    }

    private static void hideInFlower(class_3222 sp, class_2338 base, class_2680 st) {
        class_1937 world = sp.method_37908();
        // A player already hiding is ignored, which keeps one marker per player.
        if (HIDERS.containsKey(sp.method_5667())) return;

        // Invisible, no-gravity marker to ride
        class_1531 stand = new class_1531(class_1299.field_6131, world);
        stand.method_5648(true);
        stand.method_5684(true);
        stand.method_5875(true);
        stand.method_5803(true);
        stand.method_5841().method_12778(class_1531.field_7107, (byte) 16); // armor stand flags: marker
        stand.field_5960 = true;

        class_243 pos = anchorPos(base, st);
        stand.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, 0, 0);
        world.method_8649(stand);

        // Mount
        sp.method_5873(stand, true);
        // The player is hidden while riding; unhide clears this.
        sp.method_5648(true);

        // Save
        HIDERS.put(sp.method_5667(), stand);
        // An immutable copy is stored so a mutable position passed in cannot change the map key
        // later.
        FLOWER_AT.put(base.method_10062(), sp.method_5667());

        GulliverLite.LOGGER.info("[FlowerBend] {} hid in flower at {}", sp.method_5820(), base);
    }

    private static void unhide(class_3222 sp, boolean removeMarker) {
        class_1531 marker = HIDERS.remove(sp.method_5667());
        if (marker == null) return;

        // This removes the first entry owned by this player. There is only one, because
        // hideInFlower refuses a second.
        FLOWER_AT.values().remove(sp.method_5667());
        if (sp.method_5765() && sp.method_5854() == marker) sp.method_5848();
        // Visibility is restored even if the player was no longer riding the marker.
        sp.method_5648(false);

        // Nudge out
        class_243 pos = sp.method_19538();
        // The nudge is 0.4 of the look vector, and only its horizontal part is used. Looking
        // straight down moves the player almost nothing.
        class_243 fwd = sp.method_5828(1.0f).method_1021(0.4);
        sp.method_5859(pos.field_1352 + fwd.field_1352, pos.field_1351, pos.field_1350 + fwd.field_1350);

        // The marker is discarded only when requested and still alive.
        if (removeMarker && marker.method_5805()) marker.method_31472();

        GulliverLite.LOGGER.info("[FlowerBend] {} exited flower", sp.method_5820());
    }
}
