/*
 * Checks that a player scaled down with SizeUtil can mount a bird with the main hand and steer it,
 * and that being too big ends the ride. Each test starts a Host, spawns birds with spawn, holds
 * movement keys with keys or sends a BIRD_CTRL packet, advances ticks, and then compares the
 * bird's velocity (vel), its position and the rider's seat offset with expected numbers. The
 * forward and jump keys persist between ticks until keys changes them, so a later tick keeps
 * driving the bird. The bird table in the last test ties each kind to its own speeds, seat and
 * lift.
 */
package com.dalvilix.gulliverlite;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.*;

import org.junit.jupiter.api.Test;

import standin.host.Actions;
import standin.host.Host;

/** J19: a tiny player rides and steers a parrot, a chicken or a bat. */
class BirdRideTest {
    static final class_1268 MAIN = class_1268.field_5808;

    /**
     * Scales the player right after joining, so every later use, tick and mount check sees that
     * exact scale.
     */
    static Host start(String name, float scale) { Host h = Host.start(name); SizeUtil.setExactScale(h.player, scale); return h; }
    /**
     * Places the bird at (x, 64, 3) and adds it to the player's world; callers pass different x
     * values so several birds stand apart.
     */
    static <T extends class_1308> T spawn(Host h, T bird, double x) { bird.method_5814(x, 64, 3); h.player.method_37908().method_8649(bird); return bird; }
    /**
     * Key states are written into the client's options and stay held until the next call, so every
     * following tick reads the same input.
     */
    static void keys(Host h, boolean forward, boolean jump, boolean sprint) {
        h.client.field_1690.field_1894.method_23481(forward);
        h.client.field_1690.field_1903.method_23481(jump);
        h.client.field_1690.field_1867.method_23481(sprint);
    }
    /**
     * Compares all three components within 1e-6 and prints the actual vector on failure.
     */
    static void vel(class_1297 e, double x, double y, double z) {
        class_243 v = e.method_18798();
        assertArrayEquals(new double[]{x, y, z}, new double[]{v.field_1352, v.field_1351, v.field_1350}, 1e-6, v.toString());
    }

    @Test
    void tinyPlayerRidesAndSteersParrot() {
        Host h = start("BirdJob", 0.125f);
        class_3222 p = h.player;
        class_1453 parrot = spawn(h, new class_1453(p.method_37908()), 0.5);
        assertEquals(class_1269.field_5812, Actions.useOnEntity(p, MAIN, parrot));
        assertSame(parrot, p.method_5854());
        p.method_36456(90);
        keys(h, true, false, false);
        h.tick(2);
        // BIRD_CTRL forward: 0.35 along the yaw (-x), hovering
        vel(parrot, -0.35, 0, 0);
        // Both flags are set while the parrot carries a rider and must both be cleared once the
        // rider has been dropped at the end of this test.
        assertTrue(parrot.method_5987() && parrot.method_5740());
        // the travel mixin moves it from the rider's input; the rider sits 0.02 ahead, 0.525 up
        p.field_6250 = 1;
        double x = parrot.method_23317();
        h.tick();
        // A single tick moves the parrot exactly one step of 0.35 against x, which matches the
        // velocity checked above.
        assertEquals(x - 0.35, parrot.method_23317(), 1e-6);
        assertEquals(parrot.method_23317() - 0.02, p.method_23317(), 1e-6);
        assertEquals(parrot.method_23318() + 0.525, p.method_23318(), 1e-6);
        // At 0.25 the player counts as too big, which the mount test below confirms, so the next
        // tick unseats the rider.
        SizeUtil.setExactScale(p, 0.25f);
        h.tick();
        assertNull(p.method_5854());
        assertFalse(parrot.method_5987() || parrot.method_5740());
    }

    @Test
    void onlyTinyRidersMountWithMainHand() {
        Host h = start("BirdWho", 0.25f);
        class_3222 p = h.player;
        class_1420 bat = spawn(h, new class_1420(p.method_37908()), 0.5);
        class_1428 chicken = spawn(h, new class_1428(p.method_37908()), 3.5);
        // At 0.25 the use passes and the bat is not mounted.
        assertEquals(class_1269.field_5811, Actions.useOnEntity(p, MAIN, bat));
        SizeUtil.setExactScale(p, 0.0625f);
        // Even a player at 0.0625 cannot mount with the off hand; only the main hand works.
        assertEquals(class_1269.field_5811, Actions.useOnEntity(p, class_1268.field_5810, bat));
        assertNull(p.method_5854());
        assertEquals(class_1269.field_5812, Actions.useOnEntity(p, MAIN, bat));
        // While riding the bat, using the chicken passes and the bat stays the vehicle.
        assertEquals(class_1269.field_5811, Actions.useOnEntity(p, MAIN, chicken));
        assertSame(bat, p.method_5854());
    }

    @Test
    void inputIsUsedForFiveReads() {
        Host h = start("BirdStale", 0.125f);
        class_1453 parrot = spawn(h, new class_1453(h.player.method_37908()), 0.5);
        Actions.useOnEntity(h.player, MAIN, parrot);
        // The first of the three booleans is set, and at yaw 0 it gives the same 0.35 forward
        // speed along +z that the forward key gives.
        ClientPlayNetworking.send(Net.BIRD_CTRL, new class_2540(Unpooled.buffer()).writeBoolean(true).writeBoolean(false).writeBoolean(false));
        // Only the server ticks, so no fresh input arrives: the one packet keeps the speed for
        // five ticks, and the sixth tick drops it to zero.
        for (int i = 0; i < 5; i++) {
            h.server.tick();
            vel(parrot, 0, 0, 0.35);
        }
        h.server.tick();
        vel(parrot, 0, 0, 0);
    }

    @Test
    void eachBirdHasItsSpeedsLiftAndSeat() {
        Host h = start("BirdKinds", 0.125f);
        class_3222 p = h.player;
        class_1937 w = p.method_37908();
        // bird, server speed, travel speed, seat ahead, seat up, flies, vertical speed with sprint
        Object[][] birds = {{spawn(h, new class_1453(w), 0.5), 0.35, 0.35, 0.02, 0.525, true, -0.22},
                {spawn(h, new class_1420(w), 3.5), 0.32, 0.32, 0.05, 0.555, true, -0.22},
                {spawn(h, new class_1428(w), 6.5), 0.30, 0.25, -0.12, 0.675, false, -0.06}};
        // Columns: bird, server speed, travel speed, seat ahead, seat up, flies, and vertical
        // speed with sprint. The chicken travels 0.25 although its server speed is 0.30, sits 0.12
        // behind, and does not fly.
        for (Object[] b : birds) {
            class_1308 bird = (class_1308) b[0];
            // Ends the previous ride before the next bird is mounted, which leaves the earlier
            // birds riderless for the final check.
            p.method_5848();
            Actions.useOnEntity(p, MAIN, bird);
            p.field_6250 = 1;
            keys(h, true, true, false);
            h.tick(2);
            double z = bird.method_23321();
            h.tick();
            assertEquals((double) b[2], bird.method_23321() - z, 1e-6);
            // With jump held, every bird climbs at 0.18 whatever its kind.
            vel(bird, 0, 0.18, (double) b[1]);
            assertEquals(b[5], bird.method_5740());
            assertEquals((double) b[3], p.method_23321() - bird.method_23321(), 1e-6);
            assertEquals((double) b[4], p.method_23318() - bird.method_23318(), 1e-6);
            p.field_6250 = 0;
            // With forward and jump released and sprint held, after six ticks the flyers sink at
            // 0.22 and the chicken at 0.06.
            keys(h, false, false, true);
            h.tick(6);
            assertEquals((double) b[6], bird.method_18798().field_1351, 1e-6);
        }
        // birds left without a rider get their gravity back
        assertFalse(((class_1297) birds[0][0]).method_5740() || ((class_1297) birds[1][0]).method_5740());
    }
}
