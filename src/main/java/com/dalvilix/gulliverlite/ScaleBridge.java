package com.dalvilix.gulliverlite;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

/**
 * ScaleBridge — safe size accessors for player and mobs.
 *
 * - If the entity is a PlayerEntity, delegates to SizeUtil.
 * - Otherwise, uses Pehkui reflectively if present:
 *     ScaleTypes.BASE -> ScaleType.getScaleData(entity).getScale()/setScale(float)/setTargetScale(float)/markForSync()
 * - When Pehkui is missing or reading the scale fails, returns 1.0 (treat as normal).
 */
public final class ScaleBridge {
    /**
     * Static helpers only; the private constructor blocks instances.
     */
    private ScaleBridge() {}

    // --- Pehkui reflection cache ---
    private static Object  PEHKUI_BASE_TYPE;        // ScaleTypes.BASE
    private static Method  M_getScaleData;          // ScaleType.getScaleData(Entity)
    private static Method  M_getScale;              // ScaleData.getScale()
    private static Method  M_setScale;              // ScaleData.setScale(float) (preferred)
    private static Method  M_setTargetScale;        // ScaleData.setTargetScale(float) (fallback)
    private static Method  M_markForSync;           // ScaleData.markForSync() (optional)
    /**
     * Set before any lookup, so a failed lookup is never retried and every later call returns at
     * once with pehkuiOk unchanged.
     */
    private static boolean initTried = false;
    private static boolean pehkuiOk  = false;

    private static void init() {
        if (initTried) return;
        initTried = true;
        try {
            // Class.forName throws when Pehkui is absent; the catch below turns that into pehkuiOk
            // = false.
            Class<?> cScaleTypes = Class.forName("virtuoel.pehkui.api.ScaleTypes");
            Class<?> cScaleType  = Class.forName("virtuoel.pehkui.api.ScaleType");
            Class<?> cScaleData  = Class.forName("virtuoel.pehkui.api.ScaleData");

            // BASE
            Field fBASE = cScaleTypes.getField("BASE");
            // BASE is a static field, hence the null receiver.
            PEHKUI_BASE_TYPE = fBASE.get(null);

            // ScaleType.getScaleData(Entity)
            M_getScaleData = cScaleType.getMethod("getScaleData", class_1297.class);

            // ScaleData.getScale()
            M_getScale = cScaleData.getMethod("getScale");

            // ScaleData.setScale(float)
            try { M_setScale = cScaleData.getMethod("setScale", float.class); } catch (NoSuchMethodException ignored) {}

            // Fallback: ScaleData.setTargetScale(float)
            try { M_setTargetScale = cScaleData.getMethod("setTargetScale", float.class); } catch (NoSuchMethodException ignored) {}

            // Optional: markForSync()
            try { M_markForSync = cScaleData.getMethod("markForSync"); } catch (NoSuchMethodException ignored) {}

            // getScale needs no null check because getMethod throws rather than returning null. A
            // setter must exist in one of its two forms, and markForSync stays optional.
            pehkuiOk = (PEHKUI_BASE_TYPE != null) && (M_getScaleData != null) && ( (M_setScale != null) || (M_setTargetScale != null) );
        } catch (Throwable t) {
            pehkuiOk = false;
        }
    }

    /** Get the entity's current base scale. Players -> SizeUtil; mobs -> Pehkui; if missing, 1.0. */
    public static float getScale(class_1309 e) {
        // Players never reach the reflective path, even when Pehkui is present.
        if (e instanceof class_1657 p) {
            return SizeUtil.getScale(p);
        }
        init();
        if (pehkuiOk) {
            try {
                // getScaleData is invoked on the BASE type object with the entity as its argument.
                Object data = M_getScaleData.invoke(PEHKUI_BASE_TYPE, e);
                return ((Number) M_getScale.invoke(data)).floatValue();
            } catch (Throwable ignored) {}
        }
        // Reached when Pehkui is unusable or any reflective call throws, so callers always get a
        // usable scale.
        return 1.0f;
    }

    /** Set exact scale. For players uses SizeUtil.setExactScale; for mobs uses Pehkui (reflective), else no-op. */
    public static void setExactScale(class_1309 e, float scale) {
        if (e instanceof class_1657 p) {
            SizeUtil.setExactScale(p, scale);
            return;
        }
        init();
        if (pehkuiOk) {
            try {
                Object data = M_getScaleData.invoke(PEHKUI_BASE_TYPE, e);
                // setTargetScale is used only when setScale was not found.
                if (M_setScale != null) {
                    M_setScale.invoke(data, scale);
                } else if (M_setTargetScale != null) {
                    M_setTargetScale.invoke(data, scale);
                }
                // Best-effort sync
                if (M_markForSync != null) {
                    // If a setter throws, this sync is skipped and the whole failure stays silent.
                    M_markForSync.invoke(data);
                }
            } catch (Throwable ignored) {
                // Reflection failures are ignored
            }
        }
    }
}
