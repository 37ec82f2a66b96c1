/*
 * Item that moves the holder one entry up the shared scale table on use, or one entry down while
 * sneaking, with an 8-tick cooldown kept in the stack's tag. The work runs only on the server
 * side: it reads the current scale, finds the nearest table index, clamps the step, stores the new
 * index under Mode, applies the scale through SizeUtil and gives a message and a pitched sound.
 */
package com.dalvilix.gulliverlite;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;

public class SizeDeviceItem extends class_1792 {
    private static final String NBT_COOLDOWN = "Cooldown";
    private static final String NBT_MODE     = "Mode";

    // Allowed scales from SizeUtil
    private static final float[] SCALES = SizeUtil.ALLOWED_SCALES;

    public SizeDeviceItem(class_1792.class_1793 settings) { super(settings); }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Only main-hand use acts; off-hand use returns field_5811 with the stack untouched.
        if (hand != class_1268.field_5808) return new class_1271<>(class_1269.field_5811, user.method_5998(hand));
        class_1799 stack = user.method_5998(hand);

        // The body runs only on the server; the success result is returned on the client too.
        if (!world.field_9236) {
            // cooldown guard (8 ticks)
            long now = world.method_8510();
            long last = stack.method_7948().method_10537(NBT_COOLDOWN);
            // Measured in world time: used at 100, a try at 105 is rejected (5 < 8) while 108
            // succeeds; a stack with no Cooldown entry reads as 0, so its first use passes.
            if (now - last < 8) return new class_1271<>(class_1269.field_5811, stack);
            stack.method_7948().method_10544(NBT_COOLDOWN, now);

            // compute target from current scale
            float current = SizeUtil.getScale(user);
            // Uses the nearest entry rather than an exact match, so a scale set elsewhere between
            // table values still steps from its closest size.
            int base = nearestModeFor(current);
            int dir = user.method_5715() ? -1 : +1; // shift = smaller, else grow
            // At either end the clamp keeps the index, and the same scale, message and sound are
            // applied again.
            int next = clamp(base + dir, 0, SCALES.length - 1);

            // persist mode
            class_2487 tag = stack.method_7948();
            tag.method_10569(NBT_MODE, next);

            // set exact scale
            float target = SCALES[next];
            SizeUtil.setExactScale(user, target);

            // feedback
            user.method_7353(class_2561.method_43470("Size: " + sizeName(next) + (GulliverLite.PEHKUI_LOADED ? "" : " (Pehkui not found)")), true);
            float pitch = switch (next) {
                case 0 -> 1.8f; // micro
                case 1 -> 1.5f; // tiny
                case 2 -> 1.2f; // small
                case 3 -> 1.0f; // normal
                case 4 -> 0.8f; // large
                default -> 0.6f; // huge
            };
            world.method_8396(null, user.method_24515(), class_3417.field_14725.comp_349(), class_3419.field_15248, 0.8f, pitch);
            user.method_7259(class_3468.field_15372.method_14956(this));
        }
        // The client always gets success, while the server returns field_5811 only on a cooldown
        // rejection.
        return new class_1271<>(class_1269.field_5812, stack);
    }

    private static int nearestModeFor(float currentScale) {
    	int best = 0;
    	float bestDiff = Float.MAX_VALUE;
    	for (int i = 0; i < SCALES.length; i++) {
    		float diff = Math.abs(SCALES[i] - currentScale);
    		// The strict < keeps the lower index on a tie, so a scale exactly halfway between two
    		// entries counts as the smaller one.
    		if (diff < bestDiff) { bestDiff = diff; best = i; }
    	}
    	return best;
    }

    private static int clamp(int v, int lo, int hi) { return v < lo ? lo : (v > hi ? hi : v); }

    private String sizeName(int mode) {
        return switch (mode) {
            case 0 -> "Micro";
            case 1 -> "Tiny";
            case 2 -> "Small";
            case 3 -> "Normal";
            case 4 -> "Large";
            default -> "Huge";
        };
    }
}
