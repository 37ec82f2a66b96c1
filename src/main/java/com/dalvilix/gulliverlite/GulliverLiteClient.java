package com.dalvilix.gulliverlite;

import io.netty.buffer.Unpooled;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1420;
import net.minecraft.class_1428;
import net.minecraft.class_1453;
import net.minecraft.class_1921;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_746;

public class GulliverLiteClient implements ClientModInitializer {
    /**
     * -1 means nothing is carried. It is set only from the server's CARRY_STATE packet, and cleared
     * when the client is out of any world.
     */
    private static int clientCarriedId = -1;
    private boolean prevAttackPressed = false;

    @Override
    public void onInitializeClient() {
        // Hidey marker renders in the cutout layer
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.HIDEY_MARKER, class_1921.method_23581());
        ClientPlayNetworking.registerGlobalReceiver(Net.CARRY_STATE, (client, handler, buf, responseSender) -> {
            int id = buf.readInt();
            // The id is read from the buffer before execute, and assigned on the client thread
            // where the tick handler reads it. The entity held until now gets its gravity and
            // collision back.
            client.execute(() -> {
                class_1297 old = client.field_1687 == null ? null : client.field_1687.method_8469(clientCarriedId);
                if (old != null) { old.method_5875(false); old.field_5960 = false; }
                clientCarriedId = id;
            });
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Out of any world (disconnected), the carried id is forgotten, since another server
            // gives its ids to other entities.
            if (client.field_1724 == null || client.field_1687 == null) { clientCarriedId = -1; return; }
            if (clientCarriedId != -1) {
                // While the entity is not loaded on this client, nothing is placed and the id
                // stays set.
                class_1297 e = client.field_1687.method_8469(clientCarriedId);
                if (e != null) {
                    class_746 player = client.field_1724;

                    // Orientation vectors from the player's current look
                    var basePos = player.method_5836(1.0f);
                    var forward = player.method_5828(1.0f).method_1029();     // direction the player is looking
                    var up      = new class_243(0, 1, 0);
                    // Build a "right" vector relative to look and world-up (right-handed)
                    var right   = forward.method_1036(up).method_1029();

                    // --- Tunables ---
                    // Lower body: aim at the legs/torso area instead of the face
                    double lowerBy    = 0.25;                  // how far below eye-level we aim
                    // Put the mob in front of the camera (dynamic!). Scale has small effect:
                    double extraScale = Math.max(1.0, SizeUtil.getScale(player));
                    // For example, scale 1 gives 3.0, scale 4 gives 4.2, and scale 0.125 gives
                    // 2.65.
                    double baseAhead  = 3.0 + 0.4 * (SizeUtil.getScale(player) - 1.0);  // feels good across scales
                    // Compute a safe minimum distance so we don't clip into the player
                    double playerHalfWidth = player.method_17681() * 0.5;
                    double mobHalfWidth    = e.method_17681() * 0.5;
                    // extraScale is never below 1, so the gap stays at least 0.18 even for small
                    // players.
                    double epsilon         = 0.18 * extraScale;    // small gap that scales with you
                    // The final distance is clamped to 1.2..2.8, so baseAhead only matters below
                    // scale 0.5. At scale 1 its 3.0 is always cut to 2.8.
                    double minAhead        = playerHalfWidth + mobHalfWidth + epsilon;

                    // Final ahead distance we actually place the mob
                    double ahead = Math.min(2.8, Math.max(1.2, Math.max(baseAhead, minAhead)));

                    // Slight side offset to account for model widths (prevents diagonal clipping)
                    double sideOffset = playerHalfWidth * 0.6 + mobHalfWidth * 0.5;
                    // If both widths were 0.6, the total side shift would be 0.18 + 0.15 + 0.06 =
                    // 0.39.
                    double extraSide  = 0.06; // tiny nudge to ensure no corner clip on steep scales

                    // Final world position for carried mob
                    class_243 target = basePos
                            .method_1019(forward.method_1021(ahead))
                            .method_1019(right.method_1021(sideOffset + extraSide))
                            .method_1023(0, lowerBy, 0);
                    // Place + freeze entity during carry
                    e.method_23327(target.field_1352, target.field_1351, target.field_1350);
                    // Position, flags and zero velocity are applied again every tick, because this
                    // placement happens on the client only.
                    e.method_5875(true);
                    e.field_5960 = true;
                    e.method_5728(false);
                    e.method_18800(0, 0, 0);
                    // Face where the player looks
                    e.method_36456(player.method_36454());
                    // Living entities also get their head turned to the player's yaw.
                    if (e instanceof class_1309 le) le.method_5847(player.method_36454());
                }
            }
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Packets are sent below, so this requires a network handler.
            if (client.field_1724 == null || client.method_1562() == null) return;
            class_746 player = client.field_1724;
            // Send movement intent to server for mounts ridden while tiny
            if (SizeUtil.getScale(player) <= 0.125f) {
                class_1297 veh = player.method_5854();
                if (veh instanceof class_1453
                        || veh instanceof class_1428
                        || veh instanceof class_1420) {
                    boolean forward = client.field_1690.field_1894.method_1434();
                    boolean jump = client.field_1690.field_1903.method_1434();
                    boolean sprinting = client.field_1690.field_1867.method_1434(); // CTRL/left ctrl
                    // Three booleans in fixed order; the BIRD_CTRL receiver must read them in the
                    // same order.
                    var data = new class_2540(Unpooled.buffer(3));
                    data.writeBoolean(forward); data.writeBoolean(jump); data.writeBoolean(sprinting);
                    ClientPlayNetworking.send(Net.BIRD_CTRL, data);
                }
            }

            // Throw carried (mouse1 click while carried -> server handles) - packet on press edge
            boolean attack = client.field_1690.field_1886.method_1434();
            // Edge-triggered: one THROW per press, however long the button is held.
            if (attack && !prevAttackPressed) {
                // Only throw if not looking at a block or entity
                var hit = client.field_1765;
                // Sent only when there is no hit result or it is a miss; the server decides
                // whether anything is thrown.
                boolean missed = hit == null || hit.method_17783() == class_239.class_240.field_1333;
                if (missed) {
                    ClientPlayNetworking.send(Net.THROW, new class_2540(Unpooled.buffer(0)));
                }
            }
            // Updated on every tick, even when nothing was sent, so holding the button never
            // repeats the throw.
            prevAttackPressed = attack;
        });
    }
}
