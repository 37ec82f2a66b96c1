/*
 * Holds a carried living entity as a passenger of the carrier. carry dismounts the target, stops
 * mob AI and turns off gravity and collision. It then mounts the target on the carrier, places it
 * ahead of and to the right of the carrier's eyes, and tells the carrier's client. release and
 * releaseForThrow undo those flags. getCarried reads only the carrier's first passenger.
 */
package com.dalvilix.gulliverlite;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_3222;

/**
 * Minimal, safe carry manager:
 * - Keeps the target positioned in front of the carrier's head and applies rotation/velocity for visuals.
 * - Callers perform checks before calling carry/release.
 */
public final class CarryManager {
    private CarryManager() {}

    public static void carry(class_1657 carrier, class_1309 target) {
        if (target.method_5765()) target.method_5848();
        if (target instanceof class_1308 mob) {
            mob.method_5942().method_6340();
            mob.method_5980(null);
            mob.method_19540(false);
            // AI is switched off only when it is on; release switches it back on only when it is
            // off.
            if (!mob.method_5987()) mob.method_5977(true);
            mob.method_5728(false);
        }
        target.method_5875(true);
        if (target instanceof class_1308) target.field_5960 = true;
        target.method_18800(0.0, 0.0, 0.0);
        // The mount is forced so the carrier takes the passenger.
        target.method_5873(carrier, true);

        class_243 eye = carrier.method_5836(1.0f);
        class_243 look = carrier.method_5828(1.0f).method_1029();
        // Look crossed with up gives the carrier's right-hand side, which rightOffset uses.
        class_243 right = look.method_1036(new class_243(0, 1, 0)).method_1029();

        double scale = SizeUtil.getScale(carrier);
        // 1.0+0.4*(scale-1) is kept within 1.2..2.0: scale 1 gives 1.2, scale 2 gives 1.4, scale 4
        // gives 2.0.
        double dist = Math.min(2.0, Math.max(1.2, 1.0 + 0.4 * (scale - 1.0)));
        double down = 0.25;
        double rightOffset = 0.65; // offset to the carrier's right

        class_243 pos = eye.method_1019(look.method_1021(dist)).method_1019(right.method_1021(rightOffset)).method_1023(0, down, 0);
        target.method_30634(pos.field_1352, pos.field_1351, pos.field_1350);
        target.method_36456(carrier.method_36454());
        target.method_5847(carrier.method_36454());
        target.field_6007 = true;

        if (carrier instanceof class_3222 sp) {
            Net.sendCarryState(sp, target);
        }
    }

    // Convenience overload for mobs
    public static void carry(class_1657 carrier, class_1308 mob) {
        carry(carrier, (class_1309) mob);
    }

    public static void release(class_1297 e) {
        if (!(e instanceof class_1309 le)) return;

        // The vehicle is read before dismounting, because afterwards it is gone; it decides who
        // gets the cleared carry state.
        class_1297 vehicle = le.method_5854();
        if (le.method_5765()) le.method_5848();
        le.method_5875(false);
        le.field_5960 = false;

        if (le instanceof class_1308 mob) {
            if (mob.method_5987()) mob.method_5977(false);
        }

        le.method_18800(0.0, 0.0, 0.0);

        // Only a server-player carrier is notified; non-living entities have already returned with
        // nothing changed.
        if (vehicle instanceof class_3222 sp) {
            Net.sendCarryState(sp, null);
        }
    }

    public static class_1297 getCarried(class_1657 carrier) {
        return carrier.method_31483();
    }

    // -- detach targets (for throw) --
    public static void releaseForThrow(class_1309 le, class_3222 sp) {
        // Unlike release, velocity is not zeroed, and the given player is notified whatever the
        // entity was riding.
        if (le == null) return;
        if (le.method_5765()) le.method_5848();
        le.method_5875(false);
        le.field_5960 = false;
        if (le instanceof class_1308 mob) {
            if (mob.method_5987()) mob.method_5977(false);
        }
        Net.sendCarryState(sp, null);
    }
}
