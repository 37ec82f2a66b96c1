/*
 * Acts on whatever a server player carries, which is their first passenger. handle moves a carried
 * mob to a spot in front of the player for PLACE and ignores every other action. throwCarried
 * detaches a living target and launches it along the look direction, with more speed as the
 * thrower's scale grows. Both go through CarryManager to undo the carry before moving the entity.
 */
package com.dalvilix.gulliverlite;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3222;

/**
 * Carry/placement helper.
 *
 * Kept minimal: handles PLACE and exposes throwCarried().
 */
public final class CarryActions {

    public static void handle(class_3222 p, Net.CarryAction act) {
        class_1297 carried = CarryManager.getCarried(p);
        // Only mobs are placed; any other passenger, or none, ends here.
        if (!(carried instanceof class_1308 mob)) return;

        switch (act) {
            case PLACE -> {
                double reach = 3.0;
                class_239 hit = p.method_5745(reach, 1.0f, false);
                class_243 pos;
                if (hit.method_17783() == class_239.class_240.field_1332) {
                    // A block hit moves the point 0.3 further along the look; with no hit, the
                    // point is 1.5 ahead of the feet.
                    pos = hit.method_17784().method_1019(p.method_5828(1.0f).method_1029().method_1021(0.3));
                } else {
                    pos = p.method_19538().method_1019(p.method_5828(1.0f).method_1029().method_1021(1.5));
                }
                class_2338 bp = new class_2338((int)Math.floor(pos.field_1352), (int)Math.floor(pos.field_1351), (int)Math.floor(pos.field_1350));
                // place on top of the block at the target point
                pos = new class_243(pos.field_1352, bp.method_10264() + 1, pos.field_1350);
                releaseTo(mob, pos);
            }
            // other actions: no-op here
            default -> { }
        }
    }

    private static void releaseTo(class_1308 mob, class_243 pos) {
        // Release comes first, so the mob is no longer riding when it is teleported.
        CarryManager.release(mob);
        mob.method_30634(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public static void throwCarried(class_3222 sp, class_1309 target) {
        CarryManager.releaseForThrow(target, sp);

        class_243 look = sp.method_5828(1.0f).method_1029();
        float scale = SizeUtil.getScale(sp);

        // Use straightforward heuristics.
        double forward = 1.1 + Math.max(0.0, (scale - 1.0)) * 0.45;
        // Example: scale 3 gives forward 1.1+2*0.45=2.0 and upward 0.55+2*0.25=1.05; any scale ≤ 1
        // keeps 1.1 and 0.55.
        double upward  = 0.55 + Math.max(0.0, (scale - 1.0)) * 0.25;

        class_243 impulse = new class_243(look.field_1352 * forward, upward, look.field_1350 * forward);
        class_243 start = sp.method_19538().method_1019(look.method_1021(1.0)).method_1031(0, 0.25, 0);

        target.method_30634(start.field_1352, start.field_1351, start.field_1350);
        // The impulse adds to the current velocity, and the flag marks that velocity to be sent to
        // clients.
        target.method_18799(target.method_18798().method_1019(impulse));
        target.field_6007 = true;
        target.field_6017 = 0f;
        GulliverLite.LOGGER.info("[Pickup] {} threw {}", sp.method_5820(), target.method_5476().getString());
    }
}
