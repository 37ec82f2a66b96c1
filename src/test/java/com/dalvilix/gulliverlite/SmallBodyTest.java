/*
 * Checks what a small body changes, through ServerTickHandler and the mixins: gliding, climbing,
 * being seen and pitched sounds. Each test sets up players or mobs with SizeUtil or ScaleBridge
 * and then either ticks the Host, calls the tick event directly, or calls the game's own checks
 * such as method_6101 and method_6057. A normal-size body is the control case in each test.
 */
package com.dalvilix.gulliverlite;

import static org.junit.jupiter.api.Assertions.*;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.*;

import org.junit.jupiter.api.Test;

import standin.host.Host;

/** J17, J26, J27, J28: what a small body changes, through ServerTickHandler and the mixins. */
class SmallBodyTest {
    static final class_1268 MAIN = class_1268.field_5808;

    /**
     * Connects a player at the given scale, holding field_8407 in the off hand and moving at 0.5
     * along x from the given x.
     */
    static class_3222 paperPlayer(Host h, String name, float scale, double x) {
        class_3222 p = h.server.connect(name);
        SizeUtil.setExactScale(p, scale);
        p.method_6122(class_1268.field_5810, new class_1799(class_1802.field_8407));
        p.method_5814(x, 64, 0.5);
        p.method_18800(0.5, 0, 0);
        return p;
    }

    @Test
    void paperGlidesOnlyASmallFallingPlayer() { // J17
        Host h = Host.start("Glider");
        class_3222 small = paperPlayer(h, "GliderSmall", 0.25f, 10.5), big = paperPlayer(h, "GliderBig", 1f, 20.5);
        h.tick(3);
        // After 3 ticks the small player falls at a steady -0.08 with zero fall distance, and
        // keeps 0.985^3 ≈ 0.956 of the big player's x speed.
        assertEquals(-0.08, small.method_18798().field_1351, 1e-9);
        assertEquals(0f, small.field_6017);
        assertEquals(big.method_18798().field_1352 * Math.pow(0.985, 3), small.method_18798().field_1352, 1e-9);
        assertTrue(big.method_18798().field_1351 < -0.15 && big.field_6017 > 0.3);
        // On the ground: the end of a tick leaves a small player's motion alone.
        small.method_24830(true);
        small.method_18800(0.5, -0.3, 0);
        // Invoking the event directly runs only the end-of-tick handler and leaves out movement,
        // so any change to the motion would come from the handler alone.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(h.server);
        assertEquals(new class_243(0.5, -0.3, 0), small.method_18798());
    }

    @Test
    void slimeClimbsOnlySmallAndBesideAWall() { // J26
        Host h = Host.start("Climber");
        class_3222 p = h.player;
        class_1937 w = p.method_37908();
        w.method_8652(new class_2338(1, 64, 0), class_2246.STONE.method_9564(), 3);
        w.method_8652(new class_2338(0, 63, 0), class_2246.STONE.method_9564(), 3);
        SizeUtil.setExactScale(p, 0.25f);
        p.method_6122(MAIN, new class_1799(class_1802.field_8777));
        p.method_5814(0.7, 64, 0.5); // flush with the stone's west face
        // At scale 0.25, holding field_8777 and touching the stone counts as climbing; one step
        // away, or at scale 1, it does not.
        assertTrue(p.method_6101());
        p.method_5814(0.6, 64, 0.5);
        assertFalse(p.method_6101()); // on open floor
        p.method_5814(0.7, 64, 0.5);
        SizeUtil.setExactScale(p, 1f);
        assertFalse(p.method_6101());
        w.method_8652(p.method_24515(), class_2246.LADDER.method_9564(), 3);
        assertTrue(p.method_6101()); // the plain answer stands
        SizeUtil.setExactScale(p, 0.25f);
        p.method_6122(MAIN, class_1799.field_8037);
        w.method_8652(p.method_24515(), class_2246.field_10124.method_9564(), 3);
        // A small player with an empty hand and no wall or ladder does not climb.
        assertFalse(p.method_6101());
    }

    @Test
    void tinyPlayersAreUnseenExceptBySpidersAndCats() { // J27
        Host h = Host.start("Stealthy");
        class_3222 p = h.player;
        class_1937 w = p.method_37908();
        class_1308 chicken = new class_1428(w), spider = new class_1628(w), cat = new class_1451(w);
        for (class_1308 m : new class_1308[]{chicken, spider, cat}) m.method_5814(3.5, 64, 0.5);
        // Scales 0.125 and 0.0625 hide the player from the chicken but not from the spider or the
        // cat, while 0.25 is seen by the chicken.
        for (float s : new float[]{0.125f, 0.0625f}) {
            SizeUtil.setExactScale(p, s);
            assertFalse(chicken.method_6057(p));
            assertTrue(spider.method_6057(p) && cat.method_6057(p));
        }
        SizeUtil.setExactScale(p, 0.25f);
        assertTrue(chicken.method_6057(p));
    }

    @Test
    void scaledEntitiesSoundOnceAtScaledPitch() { // J28
        Host h = Host.start("Squeaky");
        class_3222 p = h.player;
        var sounds = p.method_37908().playedSounds;
        class_1428 chicken = new class_1428(p.method_37908());
        ScaleBridge.setExactScale(chicken, 2f);
        // Each case is entity, scale, expected pitch: scale 0.25 gives 1.6 and 6 gives 0.4, while
        // the chicken at 2 gives 0.5 and scale 1 leaves 1.
        Object[][] cases = {{p, 1f, 1f}, {p, 0.25f, 1.6f}, {p, 6f, 0.4f}, {chicken, 2f, 0.5f}};
        for (Object[] c : cases) {
            class_1309 e = (class_1309) c[0];
            // Only the player's scale is set in the loop, because the chicken's was set once
            // above.
            if (e == p) SizeUtil.setExactScale(p, (float) c[1]);
            sounds.clear();
            e.method_5783(class_3417.field_15173, 0.7f, 1f);
            // Exactly one sound must be recorded, at the original volume, so the pitched sound
            // replaces the plain one and is not added beside it.
            assertEquals(1, sounds.size());
            assertEquals((float) c[2], sounds.get(0).pitch(), 1e-6f);
            assertEquals(0.7f, sounds.get(0).volume());
        }
    }
}
