/*
 * Runs once at the end of every server tick and walks each online player, skipping spectators,
 * through size rules in a fixed order: flower-hide detection, gravity cleanup, snapping the scale,
 * tiny/micro effects, GrappleTracker, paper gliding, placing a carried mob, steering a ridden
 * flyer or chicken, then GiantStomp. The flower-hide flag found first gates gravity cleanup,
 * gliding, carrying and steering, while effects, GrappleTracker and GiantStomp run either way. The
 * scale is read through SizeUtil only after the snap, so every later step sees the snapped value.
 */
package com.dalvilix.gulliverlite;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1420;
import net.minecraft.class_1428;
import net.minecraft.class_1453;
import net.minecraft.class_1531;
import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class ServerTickHandler {
    public static void register() {
        // Each call adds another listener, so register() should run once during setup or the whole
        // loop would run twice per tick.
        ServerTickEvents.END_SERVER_TICK.register(ServerTickHandler::onEndTick);
    }

    // Any gold armor piece counts
    private static boolean hasAnyGoldArmor(class_3222 player) {
        // Returns at the first matching piece; empty slots and non-armor items fail the instanceof
        // test and are passed over, so a player with no gold pieces gets false.
        for (class_1799 stack : player.method_5661()) {
            if (stack.method_7909() instanceof class_1738 armor && armor.method_7686() == class_1740.field_7895) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the effect only when it is the one the tiny/micro rules give (ambient, no particles), so
     * speed or jump boost from a potion, beacon or command stays.
     */
    private static void clearSizeBoost(class_3222 p, class_1291 effect) {
        // A null result (effect absent) leaves the player untouched, and an effect that is not
        // ambient or shows particles is kept.
        class_1293 given = p.method_6112(effect);
        if (given != null && given.method_5591() && !given.method_5581()) p.method_6016(effect);
    }

    private static void onEndTick(MinecraftServer server) {
        for (class_3222 p : server.method_3760().method_14571()) {
            // Spectators get none of the handling below.
            if (p.method_7325()) continue;

            // Flower hide: the player rides a hidden armor stand; skip the handling below while in it
            boolean inFlowerHide = false;
            class_1297 mountedVehicle = p.method_5854();
            // The hide counts only when the vehicle is a class_1531 and all three checks on it are
            // true; any other vehicle, or none, leaves inFlowerHide false.
            if (mountedVehicle instanceof class_1531 hide) {
                inFlowerHide = hide.method_6912() && hide.method_5767() && hide.field_5960;
            }

            // Clear leftover no-gravity while not flower-hidden
            if (!inFlowerHide) {
                // Gravity is switched back on only outside the hide, so a player who leaves it
                // does not keep a leftover no-gravity flag, while a hidden player keeps whatever
                // the hide set.
                if (p.method_5740()) p.method_5875(false);
            }

            // Snap scale to the nearest allowed size
            SizeUtil.snapToAllowed(p);

            float scale = SizeUtil.getScale(p);
            // The exact == test relies on the scale being a table value: 0.125 is tiny, 0.0625 or
            // less is micro, but a value such as 0.12 matches neither and falls to the clearing
            // branch.
            boolean tiny  = scale == 0.125F;
            boolean micro = scale <= 0.0625F;

            // Any gold armor piece disables the tiny/micro effects
            boolean wearingGold = hasAnyGoldArmor(p);

            // Tiny/Micro status effects. Skip if any gold armor is worn.
            if (!wearingGold) {
                if (micro) {
                    // The true, false, false flags match what clearSizeBoost checks, so these are
                    // exactly the effects it later removes; micro passes 3 where tiny passes 1,
                    // and both are re-applied on every tick the condition holds.
                    p.method_6092(new class_1293(class_1294.field_5904, 10, 3, true, false, false));
                    p.method_6092(new class_1293(class_1294.field_5913, 10, 3, true, false, false));
                } else if (tiny) {
                    p.method_6092(new class_1293(class_1294.field_5904, 10, 1, true, false, false));
                    p.method_6092(new class_1293(class_1294.field_5913, 10, 1, true, false, false));
                } else {
                    // Neither tiny nor micro: clear the effects
                    clearSizeBoost(p, class_1294.field_5904);
                    clearSizeBoost(p, class_1294.field_5913);
                }
            } else {
                // Gold armor worn: clear the effects
                clearSizeBoost(p, class_1294.field_5904);
                // Putting on any gold piece clears the same two effects as being above tiny, so it
                // ends them on the next tick even at micro scale.
                clearSizeBoost(p, class_1294.field_5913);
            }

            // Runs regardless of gold armor and flower-hide state.
            GrappleTracker.tick(p);

            // Paper glider (skip during flower-hide)
            if (!inFlowerHide) {
                boolean holdingPaper =
                        p.method_6047().method_31574(class_1802.field_8407) || p.method_6079().method_31574(class_1802.field_8407);

                // Needs paper in either hand, a scale below normal and the player off the ground;
                // only falling motion (negative y) is changed.
                if (holdingPaper && SizeUtil.isSmallerThanNormal(p) && !p.method_24828()) {
                    class_243 vel = p.method_18798();
                    if (vel.field_1351 < 0) {
                        // Caps the fall speed: a y velocity of -0.5 becomes -0.08, while -0.03 is
                        // kept; horizontal speed loses 1.5% per tick, so 0.2 becomes 0.197.
                        double ny = Math.max(vel.field_1351, -0.08);
                        p.field_6017 = 0f;
                        p.method_18800(vel.field_1352 * 0.985, ny, vel.field_1350 * 0.985);
                        p.field_6007 = true;
                    }
                }
            }

            // Carried mob in front of player (skip during flower-hide)
            if (!inFlowerHide) {
                class_1297 carried = CarryManager.getCarried(p);
                // Only class_1308 carried entities are positioned here; any other entity type from
                // CarryManager is left where it is.
                if (carried instanceof class_1308 mob) {
                    class_243 eye = p.method_5836(1.0f);
                    class_243 look = p.method_5828(1.0f).method_1029();
                    // Crossing the look vector with world up gives a horizontal side axis; looking
                    // straight up or down makes that cross product close to zero.
                    class_243 right = look.method_1036(new class_243(0, 1, 0)).method_1029();

                    final double down = 0.25;
                    final double playerHalf = p.method_17681() * 0.5;
                    final double mobHalf    = mob.method_17681() * 0.5;
                    final double margin     = 0.18 * Math.max(1.0, SizeUtil.getScale(p));
                    final double baseDist   = 3.0 + 0.4 * (SizeUtil.getScale(p) - 1.0);
                    final double minDist    = playerHalf + mobHalf + margin;
                    // With scale 1 baseDist is 3.0, so dist hits the 2.8 cap; with scale 0.125
                    // baseDist is 3.0 + 0.4 × -0.875 = 2.65, used unless minDist is larger, and
                    // still capped at 2.8.
                    final double dist       = Math.min(2.8, Math.max(1.2, Math.max(baseDist, minDist)));
                    // With a player width of 0.6 and mob width of 0.6 this gives 0.18 + 0.15 +
                    // 0.06 = 0.39 to the side.
                    final double rightOffset= (playerHalf * 0.6) + (mobHalf * 0.5) + 0.06;

                    // Final spot is eye + look × dist + right × rightOffset, lowered by 0.25.
                    class_243 pos = eye.method_1019(look.method_1021(dist))
                            .method_1019(right.method_1021(rightOffset))
                            .method_1023(0, down, 0);

                    // Repeated every tick, so the mob's own velocity and navigation are discarded
                    // before each placement and it cannot wander off.
                    mob.method_18800(0, 0, 0);
                    mob.method_30634(pos.field_1352, pos.field_1351, pos.field_1350);
                    mob.method_36456(p.method_36454());
                    mob.method_5847(p.method_36454());
                    mob.method_5942().method_6340();
                    mob.field_6007 = true;
                }
            }

            // Bats/chickens/parrots (skip during flower-hide)
            if (!inFlowerHide) {
                class_1297 vehicle = p.method_5854();
                if (vehicle instanceof class_1453
                        || vehicle instanceof class_1420
                        || vehicle instanceof class_1428) {

                    // The 0.125 limit covers tiny and micro; above it the else branch turns
                    // gravity back on, resets method_5977 and dismounts the player.
                    if (SizeUtil.getScale(p) <= 0.125F) {
                        // The method_5987 check means method_5977(true) is called only when not
                        // already set; the else branch undoes it.
                        if (vehicle instanceof class_1308 mob && !mob.method_5987()) {
                            mob.method_5977(true);
                        }

                        // A null ctrl leaves all three inputs false, so the vehicle gets no
                        // forward push and no climb or dive.
                        Net.Ctrl ctrl = Net.peekCtrl(p);
                        boolean isParrot = vehicle instanceof class_1453;
                        boolean isBat    = vehicle instanceof class_1420;
                        boolean isChicken= vehicle instanceof class_1428;

                        double forwardSpeed = isParrot ? 0.35 : (isBat ? 0.32 : 0.30);
                        boolean fwd     = ctrl != null && ctrl.fwd;
                        boolean jump    = ctrl != null && ctrl.jump;
                        boolean descend = ctrl != null && ctrl.sprint;

                        float yaw = p.method_36454();
                        double dx = -Math.sin(Math.toRadians(yaw));
                        // Yaw 0 gives direction (0, 1) along +z; yaw 90 gives (-1, 0) along -x.
                        double dz =  Math.cos(Math.toRadians(yaw));

                        // Horizontal velocity starts at zero each tick, so releasing forward stops
                        // the vehicle at once; only the y component carries over.
                        double vx = 0, vz = 0;
                        double vy = vehicle.method_18798().field_1351;

                        if (fwd) { vx += dx * forwardSpeed; vz += dz * forwardSpeed; }

                        // Flyers: jump gives at least 0.18 upward, sprint forces -0.22, and with
                        // neither a small drift under 0.05 (e.g. -0.03) is zeroed so they hover.
                        if (isParrot || isBat) {
                            if (jump) vy = Math.max(vy, 0.18);
                            else if (descend) vy = -0.22;
                            else if (Math.abs(vy) < 0.05) vy = 0.0;
                        } else if (isChicken) {
                            // Chickens: without jump a fall of -0.3 is slowed to -0.06, while an
                            // upward speed of 0.2 or more is kept.
                            if (jump) vy = Math.max(vy, 0.18);
                            else vy = (vy < 0.2) ? Math.max(vy, -0.06) : vy;
                        }

                        // Only parrots and bats lose gravity; a chicken keeps it and glides down
                        // slowly through the rule above.
                        vehicle.method_5875(isParrot || isBat);

                        vehicle.method_18800(vx, vy, vz);
                        vehicle.field_6007 = true;
                    } else {
                        vehicle.method_5875(false);
                        if (vehicle instanceof class_1308 mob && mob.method_5987()) mob.method_5977(false);
                        p.method_5848();
                    }
                }
            }

            // Giant stomp
            GiantStomp.tick(p);
        }
    }
}
