/*
 * Reads and writes a player's Pehkui BASE scale through reflection, so the mod runs whether or not
 * Pehkui is present, and every method returns early when GulliverLite.PEHKUI_LOADED is false.
 * getScale yields 1 when Pehkui is missing or on any reflective failure, which callers treat as
 * normal size. snapToAllowed pairs getScale with nearestAllowedIndex to pull a scale onto the
 * ALLOWED_SCALES list, while setExactScale writes any value unchecked.
 */
package com.dalvilix.gulliverlite;

import net.minecraft.class_1297;
import net.minecraft.class_1657;

public class SizeUtil {
    // Allowed scales: 1/16, 1/8, 1/4, 1x, 3x, 6x
    public static final float[] ALLOWED_SCALES = new float[]{0.0625f, 0.125f, 0.25f, 1f, 3f, 6f};
    /**
     * Tolerance in scale units: a scale of 0.255 is 0.005 from 0.25, so snapToAllowed leaves it
     * unchanged.
     */
    private static final float SNAP_EPSILON = 0.01f; // within 0.01 considered snapped

    /**
     * Looks up ScaleTypes.BASE, gets the player's ScaleData from it and reads getScale; any thrown
     * error, including a missing class or method, falls back to 1.
     */
    public static float getScale(class_1657 player) {
        if (!GulliverLite.PEHKUI_LOADED) return 1f;
        try {
            // Use BASE scale for general semantics
            Class<?> scaleTypes = Class.forName("virtuoel.pehkui.api.ScaleTypes");
            Object BASE = scaleTypes.getDeclaredField("BASE").get(null);

            Class<?> scaleTypeCls = Class.forName("virtuoel.pehkui.api.ScaleType");
            Class<?> scaleDataCls = Class.forName("virtuoel.pehkui.api.ScaleData");

            Object data = scaleTypeCls.getMethod("getScaleData", class_1297.class).invoke(BASE, player);
            Object val = scaleDataCls.getMethod("getScale").invoke(data);
            return ((Number) val).floatValue();
        } catch (Throwable t) {
            return 1f;
        }
    }

    /**
     * Linear scan by absolute difference where the strict comparison keeps the earlier index on a
     * tie, so 2.0, equally far from 1 and 3, returns index 3 (the 1x entry), and 0.5 returns index
     * 2 (0.25).
     */
    public static int nearestAllowedIndex(float value) {
        int best = 0;
        float bestDiff = Math.abs(value - ALLOWED_SCALES[0]);
        for (int i = 1; i < ALLOWED_SCALES.length; i++) {
            float d = Math.abs(value - ALLOWED_SCALES[i]);
            if (d < bestDiff) {
                bestDiff = d;
                best = i;
            }
        }
        return best;
    }

    public static boolean isSmallerThanNormal(class_1657 player) {
        // The 0.99 cutoff counts a scale such as 0.995 as normal size.
        return getScale(player) < 0.99f;
    }

    /** Snap a player's BASE scale to the nearest allowed size (only if not within epsilon). */
    public static void snapToAllowed(class_1657 player) {
        if (!GulliverLite.PEHKUI_LOADED) return;
        try {
            float current = getScale(player);
            int idx = nearestAllowedIndex(current);
            float target = ALLOWED_SCALES[idx];
            if (Math.abs(current - target) <= SNAP_EPSILON) return; // already effectively there

            Class<?> scaleTypes = Class.forName("virtuoel.pehkui.api.ScaleTypes");
            Object BASE = scaleTypes.getDeclaredField("BASE").get(null);

            Class<?> scaleTypeCls = Class.forName("virtuoel.pehkui.api.ScaleType");
            Class<?> scaleDataCls = Class.forName("virtuoel.pehkui.api.ScaleData");
            Object data = scaleTypeCls.getMethod("getScaleData", class_1297.class).invoke(BASE, player);

            // Set to exact allowed target and sync
            try { scaleDataCls.getMethod("setTargetScale", float.class, int.class).invoke(data, target, 0); }
            catch (NoSuchMethodException ignored) { scaleDataCls.getMethod("setTargetScale", float.class).invoke(data, target); }
            // The two-argument setTargetScale is tried first with 0 as its int, falling back to
            // the one-argument form when that signature is absent; setScale then puts the current
            // scale at the target at once.
            scaleDataCls.getMethod("setScale", float.class).invoke(data, target);
            // If markForSync does not exist the scale is still set; any other error is swallowed
            // by the outer catch.
            try { scaleDataCls.getMethod("markForSync", boolean.class).invoke(data, true); } catch (NoSuchMethodException ignored) {}
        } catch (Throwable ignored) {
            // No-op if Pehkui not available
        }
    }

    /** Set the BASE scale to an exact value. */
    public static void setExactScale(class_1657 player, float scale) {
        if (!GulliverLite.PEHKUI_LOADED) return;
        try {
            Class<?> scaleTypes = Class.forName("virtuoel.pehkui.api.ScaleTypes");
            Object BASE = scaleTypes.getDeclaredField("BASE").get(null);

            Class<?> scaleTypeCls = Class.forName("virtuoel.pehkui.api.ScaleType");
            Class<?> scaleDataCls = Class.forName("virtuoel.pehkui.api.ScaleData");
            Object data = scaleTypeCls.getMethod("getScaleData", class_1297.class).invoke(BASE, player);

            try { scaleDataCls.getMethod("setTargetScale", float.class, int.class).invoke(data, scale, 0); }
            catch (NoSuchMethodException ignored) { scaleDataCls.getMethod("setTargetScale", float.class).invoke(data, scale); }
            scaleDataCls.getMethod("setScale", float.class).invoke(data, scale);
            try { scaleDataCls.getMethod("markForSync", boolean.class).invoke(data, true); } catch (NoSuchMethodException ignored) {}
        } catch (Throwable ignored) {
            // No-op if Pehkui not available
        }
    }
}
