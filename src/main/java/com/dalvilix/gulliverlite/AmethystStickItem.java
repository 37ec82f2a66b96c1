/*
 * Turns a right-click with this item into a one-step size change for the user: up one entry of
 * SCALES, or down one when sneaking, clamped at both ends. Only the server side does the work. It
 * rate-limits presses with a tick stored on the stack and takes the current step from the user's
 * live scale rather than from the stored mode. It then applies the new scale and gives text, sound
 * and stat feedback.
 */
package com.dalvilix.gulliverlite;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;

/**
 * AmethystStick – stepwise per-tier sizing.
 * Modes: 0=Micro, 1=Tiny, 2=Small, 3=Normal, 4=Large, 5=Huge
 * - RIGHT_CLICK: +1 mode (up to Huge)
 * - SNEAK + RIGHT_CLICK: -1 mode (down to Micro)
 * Uses SizeUtil.ALLOWED_SCALES to map modes to scales.
 */
public class AmethystStickItem extends class_1792 {
    /**
     * Stack NBT key for the world tick of the last accepted use; it is written only after the
     * cooldown check passes.
     */
    private static final String NBT_COOLDOWN = "Cooldown";
    private static final String NBT_MODE = "Mode";

    public AmethystStickItem(class_1792.class_1793 settings) {
        super(settings);
    }

    // Clamp to project’s supported scales
    private static final float[] SCALES = SizeUtil.ALLOWED_SCALES;

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Only the main hand triggers; an off-hand use passes so other handlers can act.
        if (hand != class_1268.field_5808) return new class_1271<>(class_1269.field_5811, user.method_5998(hand));
        class_1799 stack = user.method_5998(hand);

        if (!world.field_9236) {
            long now = world.method_8510();
            long last = stack.method_7948().method_10537(NBT_COOLDOWN);
            // Presses within 8 ticks of the last accepted one are ignored, e.g. last=100 and
            // now=105 returns pass with nothing changed.
            if (now - last < 8L) return new class_1271<>(class_1269.field_5811, stack);
            stack.method_7948().method_10544(NBT_COOLDOWN, now);

            // Determine current scale -> map to nearest mode index
            float current = SizeUtil.getScale(user);
            // The step comes from the live scale, not the stored Mode tag, so a scale set
            // elsewhere still steps from its nearest tier.
            int mode = nearestModeFor(current);

            // +1 up, -1 down (sneak)
            boolean down = user.method_5715();
            // At the top index, +1 is clamped back to it and the same scale is re-applied; at
            // index 0, sneaking stays at 0.
            int next = clamp(mode + (down ? -1 : 1), 0, SCALES.length - 1);

            // Persist chosen mode and apply exact scale
            stack.method_7948().method_10569(NBT_MODE, next);
            float target = SCALES[next];
            SizeUtil.setExactScale(user, target);

            // Feedback
            user.method_7353(class_2561.method_43470("Size: " + sizeName(next) + (GulliverLite.PEHKUI_LOADED ? "" : " (Pehkui not found)")), true);
            // Pitch falls as the tier rises, so smaller sizes sound higher.
            float pitch = switch (next) {
                case 0 -> 1.8f; // Micro
                case 1 -> 1.5f; // Tiny
                case 2 -> 1.2f; // Small
                case 3 -> 1.0f; // Normal
                case 4 -> 0.8f; // Large
                default -> 0.6f; // Huge
            };
            world.method_8396(null, user.method_24515(), class_3417.field_14725.comp_349(), class_3419.field_15248, 0.8f, pitch);
            user.method_7259(class_3468.field_15372.method_14956(this));
        }
        // Reached on the client and after a server-side change; the cooldown path has already
        // returned pass.
        return new class_1271<>(class_1269.field_5812, stack);
    }

    /**
     * Linear scan for the closest scale; the strict < keeps the lower index when two scales are
     * equally close.
     */
    private static int nearestModeFor(float current) {
        int best = 0; float dist = Float.MAX_VALUE;
        for (int i = 0; i < SCALES.length; i++) {
            float d = Math.abs(SCALES[i] - current);
            if (d < dist) { dist = d; best = i; }
        }
        return best;
    }

    private static int clamp(int v, int lo, int hi) { return v < lo ? lo : (v > hi ? hi : v); }
    /**
     * Any index above 4 reads as Huge, matching the default pitch branch.
     */
    private String sizeName(int mode) { return switch (mode) { case 0 -> "Micro"; case 1 -> "Tiny"; case 2 -> "Small"; case 3 -> "Normal"; case 4 -> "Large"; default -> "Huge"; }; }
}
