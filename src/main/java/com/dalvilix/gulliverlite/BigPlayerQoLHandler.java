/*
 * Lets a server player whose scale is above 1.0 switch on a pressure plate by right-clicking it.
 * The block-use callback powers an unpowered plate, or sets a weighted plate to 15. It then
 * notifies the block below, plays the click sound and schedules the block's own tick 10 ticks
 * later. Any pressure-plate click by such a player returns success, so the normal interaction is
 * consumed even when the plate was already on.
 */
package com.dalvilix.gulliverlite;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_2231;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2440;
import net.minecraft.class_2557;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;

/**
 * Big-player (scale > 1.0) convenience:
 * Right-click pressure plates / pressure weights to activate themselves.
 */
public final class BigPlayerQoLHandler {

    private BigPlayerQoLHandler() {}

    public static void register() {
        // Use Block callback (runs BEFORE block interaction).
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            if (world.field_9236) return class_1269.field_5811;
            if (!(player instanceof class_3222 sp)) return class_1269.field_5811;

            float scale = SizeUtil.getScale(sp);
            // Players at normal size or smaller (scale ≤ 1.0) fall through with pass.
            if (scale <= 1.0f) return class_1269.field_5811;

            class_2338 pos = hit.method_17777();
            class_2680 state = world.method_8320(pos);
            class_2248 block = state.method_26204();

            // Only handle pressure plates / weights
            if (!(block instanceof class_2231)) return class_1269.field_5811;

            if (block instanceof class_2440) {
                boolean powered = state.method_11654(class_2440.field_11358);
                if (!powered) {
                    // Flag 3 both notifies neighbours and sends the change to clients.
                    world.method_8652(pos, state.method_11657(class_2440.field_11358, true), 3);
                    // As the plate's own update does, the block below hears it too, since the plate
                    // powers it strongly.
                    world.method_8452(pos.method_10074(), block);
                    playPlateSound(world, pos, state, true);
                    // The scheduled tick lets the plate's own logic re-check what is on it and
                    // turn itself off again.
                    world.method_39279(pos, block, 10);
                }
            } else if (block instanceof class_2557) {
                int power = state.method_11654(class_2557.field_11739);
                if (power <= 0) {
                    // 15 is the top of the weighted plate's power range, so the plate gives its
                    // full output.
                    world.method_8652(pos, state.method_11657(class_2557.field_11739, 15), 3);
                    world.method_8452(pos.method_10074(), block);
                    playPlateSound(world, pos, state, true);
                    world.method_39279(pos, block, 10);
                }
            }
            return class_1269.field_5812;
        });
    }

    private static void playPlateSound(class_1937 world, class_2338 pos, class_2680 state, boolean on) {
        boolean isWood = state.method_26164(class_3481.field_15477);
        class_3414 snd = isWood
                ? (on ? class_3417.field_14699
                : class_3417.field_15105)
                : (on ? class_3417.field_14791
                : class_3417.field_14954);
        // The wood tag picks the wooden click sounds and every other plate gets the stone ones;
        // both callers pass on=true.
        world.method_8396(null, pos, snd, class_3419.field_15245, 0.3f, 0.8f);
    }
}
