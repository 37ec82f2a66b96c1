/*
 * Checks that a player scaled to 3 who lands sneaking damages and pushes a nearby entity, and that
 * a stomp needs sneaking, a long enough fall, a big scale and no running cooldown. drop resets the
 * shared near entity to health 20 two blocks from the landing point and returns the health it
 * lost. The rules test chains drops on one Host, so each drop's cooldown carries into the next.
 */
package com.dalvilix.gulliverlite;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.*;
import org.junit.jupiter.api.Test;
import standin.host.Actions;
import standin.host.Host;

/** J23: GiantStomp when a big player lands sneaking. */
class StompTest {
    /**
     * Set by floor in the new world; drop moves and heals it, so floor must run before drop.
     */
    static class_1428 near;

    static Host floor(String name, float scale) {
        Host h = Host.start(name);
        class_3218 w = h.player.method_51469();
        for (int x = -1; x < 15; x++) w.method_8652(new class_2338(x, 63, 0), class_2246.STONE.method_9564(), 3);
        near = new class_1428(w);
        w.method_8649(near);
        SizeUtil.setExactScale(h.player, scale);
        return h;
    }

    /** Drops the player from y sneaking (at landing: sneakLanding) and returns the damage the chicken 2 blocks away took. */
    static float drop(Host h, double y, boolean sneakLanding) {
        class_3222 p = h.player;
        h.tick();
        p.method_5814(0.5, y, 0.5);
        p.method_5660(true);
        near.method_5814(2.5, 64, 0.5);
        near.method_6033(20);
        // Sneaking follows sneakLanding only below y 65, so the sneak state at landing is what
        // counts; ticks run until method_24828 returns true.
        do { if (p.method_23318() < 65) p.method_5660(sneakLanding); h.tick(); } while (!p.method_24828());
        return 20 - near.method_6032();
    }

    @Test
    void sneakingGiantLandingStompsAround() {
        Host h = floor("StompJob", 3f);
        class_3222 p = h.player;
        class_3218 w = p.method_51469();
        class_1428 far = new class_1428(w), carried = new class_1428(w);
        far.method_5814(13.5, 64, 0.5);
        w.method_8649(far);
        w.method_8649(carried);
        p.method_36457(45);
        Actions.useOnEntity(p, class_1268.field_5810, carried); // the main hand holds the guide book
        assertSame(carried, CarryManager.getCarried(p));

        float damage = drop(h, 70, true);
        double fall = p.field_6017 + 3; // the stomp takes 3 off the landing's fall distance
        assertTrue(fall > 5, "fall " + fall);
        // With a fall of 6, for instance, this expects 4 + 10 + 4.2 = 18.2.
        assertEquals(4 + 2 * 5 + fall * 0.7, damage, 1e-3);
        class_243 v = near.method_18798();
        assertEquals(0.4 + fall * 0.04 + 2 * 0.15, v.field_1352, 1e-3);
        assertEquals(0.25 + 2 * 0.12, v.field_1351, 1e-3);
        assertEquals(20, far.method_6032());
        assertEquals(20, carried.method_6032());
        assertEquals(20, p.method_6032());
        assertTrue(w.playedSounds.stream().anyMatch(s -> s.sound() == class_3417.field_15152));
        assertEquals(2, w.spawnedParticles.size());
    }

    @Test
    void noStompWithoutSneakShortFallNormalSizeOrCooldown() {
        Host h = floor("StompRules", 3f);
        assertEquals(0, drop(h, 70, false));
        assertEquals(0, drop(h, 65.2, true));
        assertTrue(drop(h, 70, true) > 0);
        // Straight after a stomp the same drop does nothing; after 110 more ticks it works again.
        assertEquals(0, drop(h, 70, true));
        h.tick(110);
        assertTrue(drop(h, 70, true) > 0);
        SizeUtil.setExactScale(h.player, 1f);
        h.tick(130);
        assertEquals(0, drop(h, 70, true));
    }
}
