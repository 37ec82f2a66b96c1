/*
 * Static checks: whether a viewer is one of two listed entity types, and whether a player's
 * SizeUtil.getScale value is at most 0.125.
 */
package com.dalvilix.gulliverlite.util;

import com.dalvilix.gulliverlite.SizeUtil;

import net.minecraft.class_1309;
import net.minecraft.class_1451;
import net.minecraft.class_1628;
import net.minecraft.class_1657;

public final class StealthUtil {
    private StealthUtil() {
    }

    public static boolean isExceptionMob(class_1309 viewer) {
        return viewer instanceof class_1628 || viewer instanceof class_1451;
    }

    public static boolean isTinyPlayer(class_1309 entity) {
        // Non-players always give false, and a scale of exactly 0.125 counts as tiny.
        return entity instanceof class_1657 player && SizeUtil.getScale(player) <= 0.125F;
    }
}
