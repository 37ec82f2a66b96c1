/*
 * Runs a ground slam for oversized players from a per-player state machine that is driven once per
 * server tick. tick arms the state when a player with scale above 1.0 sneaks while falling. On the
 * first tick back on the ground it fires doStomp if the player is still armed and sneaking, has
 * fallen more than 1.5 and is off cooldown; every landing disarms. doStomp damages and knocks back
 * living entities in a box around the player, except the player and the carried passenger, with
 * radius, damage and push rising with scale and fall distance.
 */
package com.dalvilix.gulliverlite;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Giant Stomp:
 * - Scales force + radius with user size.
 * - Works whether or not you carry someone (excludes carried entity).
 */
public final class GiantStomp {
    private GiantStomp() {}

    /**
     * wasOnGround starts true, so a player first seen standing is not taken as landing.
     */
    private static final class State {
        boolean wasOnGround = true;
        boolean armed = false;
        int cooldownTicks = 0;
    }
    private static final ConcurrentHashMap<UUID, State> STATES = new ConcurrentHashMap<>();

    /** Call once per server tick with the player. */
    public static void tick(class_3222 p) {
        // Spectators return before the cooldown counts down, so it pauses for them.
        if (p.method_7325()) return;
        float scale = SizeUtil.getScale(p);
        boolean giant = scale > 1.0f;

        State s = STATES.computeIfAbsent(p.method_5667(), id -> new State());
        if (s.cooldownTicks > 0) s.cooldownTicks--;

        boolean onGround = p.method_24828();
        boolean sneaking = p.method_5715();

        // Arm: sneaking mid-air (falling) while larger and meaningful fall
        if (giant && !onGround && sneaking) {
            // Arming needs a downward speed beyond 0.08 and a fall distance over 0.8, so a short
            // sneaking hop does not arm.
            if (p.method_18798().field_1351 < -0.08 && p.field_6017 > 0.8f) {
                s.armed = true; // only arm when actually falling
            }
        }

        // Trigger: ground contact while armed
        if (onGround && !s.wasOnGround) {
            // Sneak must still be held on the landing tick; otherwise the landing only disarms.
            if (giant && s.armed && s.cooldownTicks == 0 && sneaking) {
                if (p.field_6017 > 1.5f) {
                    doStomp(p, scale, p.field_6017);
                    // Counted down by tick, so no further stomp can fire for 120 ticks.
                    s.cooldownTicks = 120; // 6 seconds @ 20 TPS
                }
            }
            s.armed = false;
        }

        s.wasOnGround = onGround;
    }

    private static void doStomp(class_3222 p, float scale, float fallDistance) {
        class_3218 world = p.method_51469();
        // Example: scale 2 and fall 4 give radius 2.5+2+2.4=6.9 and damage 4+5+2.8=11.8, clamped
        // to 2.5..12 and 4..26.
        double radius = clamp(2.5 + (scale - 1.0) * 2.0 + fallDistance * 0.6, 2.5, 12.0);
        float damage = (float) clamp(4.0 + (scale - 1.0) * 5.0 + fallDistance * 0.7, 4.0, 26.0);
        class_243 center = p.method_19538().method_1031(0, 0.1, 0);
        // The box spans the radius horizontally but only 1.2 above and below the point just over
        // the feet.
        class_238 area = new class_238(center, center).method_1009(radius, 1.2, radius);

        // Exclude carried target if any
        class_1297 carried = CarryManager.getCarried(p);

        // FX + Sound (particle spread grows with radius)
        world.method_8396(null, p.method_24515(), class_3417.field_15152, class_3419.field_15248, 0.9f, 1.15f);
        world.method_14199(class_2398.field_11204, p.method_23317(), p.method_23318(), p.method_23321(), 80, radius*0.35, 0.2, radius*0.35, 0.05);
        world.method_14199(class_2398.field_11203, p.method_23317(), p.method_23318(), p.method_23321(), 35, radius*0.25, 0.1, radius*0.25, 0.03);

        // Damage & knockback scale with size and fall distance
        var src = p.method_48923().method_48802(p);
        // Same example: knockback is 0.4+0.16+0.15=0.71 sideways and 0.25+0.12=0.37 upward.
        double kbBase = clamp(0.4 + fallDistance * 0.04 + (scale - 1.0) * 0.15, 0.4, 1.4);
        double kbUp = clamp(0.25 + (scale - 1.0) * 0.12, 0.25, 0.85);

        for (class_1297 e : world.method_8333(p, area, ent -> (ent instanceof class_1309 && ent.method_5805()))) {
            if (e == p || e == carried) continue;
            class_1309 le = (class_1309) e;
            le.method_5643(src, damage);
            class_243 push = le.method_19538().method_1020(p.method_19538());
            // Uses horizontal distance only; the 0.001 floor stops a divide by zero, so an entity
            // right at the center gets only the upward push.
            double len = Math.max(0.001, Math.sqrt(push.field_1352*push.field_1352 + push.field_1350*push.field_1350));
            class_243 horiz = new class_243(push.field_1352/len, 0.0, push.field_1350/len);
            class_243 cur = le.method_18798();
            class_243 add = horiz.method_1021(kbBase).method_1031(0, kbUp, 0);
            le.method_18799(cur.method_1019(add));
            le.field_6007 = true;
        }

        // Reset fall to avoid double counting
        p.field_6017 = Math.max(0.0f, p.field_6017 - 3.0f);
    }

    private static double clamp(double v, double a, double b) { return Math.max(a, Math.min(b, v)); }
}
