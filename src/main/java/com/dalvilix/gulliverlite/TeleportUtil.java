/*
 * Moves a server player to the center of a block in the world named by a registry key and turns
 * them toward a given direction, using faceToYaw to turn that direction into a yaw angle.
 */
package com.dalvilix.gulliverlite;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public final class TeleportUtil {
    private TeleportUtil() {}

    public static void teleport(class_3222 sp, class_5321<class_1937> key, class_2338 pos, class_2350 face) {
        class_3218 dst = sp.method_5682().method_3847(key);
        // An unknown world key leaves the player where they are.
        if (dst == null) return;

        float yaw = faceToYaw(face);
        // Adding 0.5 on both horizontal axes lands at block center, 0.01 up; the player's own
        // pitch is kept.
        sp.method_14251(dst, pos.method_10263() + 0.5, pos.method_10264() + 0.01, pos.method_10260() + 0.5, yaw, sp.method_36455());
        sp.field_6017 = 0;
        sp.method_18800(0, 0, 0);
    }

    /**
     * Any direction not listed maps to 0, the same as south.
     */
    public static float faceToYaw(class_2350 d) {
        return switch (d) {
            case field_11035 -> 0f;
            case field_11039 -> 90f;
            case field_11043 -> 180f;
            case field_11034 -> -90f;
            default          -> 0f;
        };
    }
}
