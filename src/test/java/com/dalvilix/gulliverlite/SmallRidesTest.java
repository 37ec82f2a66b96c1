/*
 * Drives a small player's rides and hiding through Actions, Host ticks and SizeUtil. The cases are
 * hiding in flowers on marker armor stands, lily-pad rafts built from class_1690 with a pad stand
 * as passenger, grappling to a fishing bobber, and riding rockets. Each feature is checked from
 * start to end: the mount it creates, the per-tick rules applied while riding, and the cleanup
 * when the rider leaves. Normal-size or otherwise unmet preconditions are shown to change nothing.
 */
package com.dalvilix.gulliverlite;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

import standin.host.Actions;
import standin.host.Host;

/** J20, J22, J24, J25: what a small player rides or hides in, as the game routes their actions. */
class SmallRidesTest {
    static final class_1268 MAIN = class_1268.field_5808;
    static final class_2350 UP = class_2350.field_11036;

    /**
     * Every small host starts at scale 0.25 with an empty main hand, the precondition for hiding.
     */
    static Host small(String name) {
        Host h = Host.start(name);
        SizeUtil.setExactScale(h.player, 0.25f);
        h.player.method_6122(MAIN, class_1799.field_8037); // the guide book given on joining
        return h;
    }
    static void set(class_3222 p, class_2338 pos, class_2680 state) { p.method_37908().method_8652(pos, state, 3); }

    @Test
    void smallPlayerHidesInATallFlower() { // J20
        Host h = small("Hider");
        class_3222 p = h.player;
        class_2338 rose = new class_2338(4, 64, 0);
        set(p, rose, class_2246.ROSE_BUSH.method_9564());
        set(p, rose.method_10084(), class_2246.ROSE_BUSH.method_9564().method_11657(class_2741.field_12533, class_2756.field_12609));
        // The use targets the upper half of the two-block rose bush.
        assertEquals(class_1269.field_5812, Actions.useOnBlock(p, MAIN, rose.method_10084(), UP));
        h.tick();
        // The player must ride a marker armor stand, and the stand must pass four further flag
        // checks.
        assertTrue(p.method_5854() instanceof class_1531 s && s.method_6912() && s.method_5767() && s.method_5701() && s.method_5655());
        // The stand sits at the centre of the upper half's block, x 4.5 and z 0.5 at y 65.
        assertEquals(new class_243(4.5, 65, 0.5), p.method_5854().method_19538());
        assertTrue(p.method_5767());
    }

    @Test
    void hidingEndsOnEachExitAndNeedsSmallEmptyHand() {
        Host h = small("HiderOut");
        class_3222 p = h.player;
        class_2338 flower = new class_2338(2, 64, 0), rose = new class_2338(4, 64, 0);
        set(p, rose, class_2246.ROSE_BUSH.method_9564());
        // Seven exits: sneaking, growing to 1, health 0, dismounting, discarding the stand,
        // breaking the flower and using another flower.
        List<Runnable> ends = List.of(() -> p.method_5660(true), () -> SizeUtil.setExactScale(p, 1f), () -> p.method_6033(0),
                p::method_5848, () -> p.method_5854().method_31472(), () -> Actions.breakBlock(p, flower),
                () -> Actions.useOnBlock(p, MAIN, rose, UP));
        for (Runnable end : ends) {
            // Sneak, health and scale are reset on each pass so the previous exit does not carry
            // over.
            p.method_5660(false);
            p.method_6033(20);
            SizeUtil.setExactScale(p, 0.25f);
            set(p, flower, class_2246.DANDELION.method_9564());
            Actions.useOnBlock(p, MAIN, flower, UP);
            h.tick();
            // In the one-block dandelion the player sits at 2.5, 64.5, 0.5.
            assertEquals(new class_243(2.5, 64.5, 0.5), p.method_19538());
            class_1297 stand = p.method_5854();
            end.run();
            h.tick();
            // Every exit must remove the stand, leave the player unmounted and make them visible
            // again.
            assertTrue(stand.method_31481());
            assertNull(p.method_5854());
            assertFalse(p.method_5767());
            assertEquals(0.9, p.method_23321(), 1e-9); // nudged 0.4 along the look
        }
        // At normal size, or holding an item, a use on the flower makes no stand.
        SizeUtil.setExactScale(p, 1f);
        Actions.useOnBlock(p, MAIN, flower, UP);
        assertNull(p.method_5854());
        SizeUtil.setExactScale(p, 0.25f);
        p.method_6122(MAIN, new class_1799(class_1802.STICK));
        Actions.useOnBlock(p, MAIN, flower, UP);
        assertNull(p.method_5854());
        assertFalse(p.method_5767());
    }

    /** A small player above water at (0,62,0) with two lily pads, looking down. */
    static Host pond(String name) {
        // The player looks straight down (pitch 90) from y 64 at water two blocks below.
        Host h = small(name);
        set(h.player, new class_2338(0, 62, 0), class_2246.WATER.method_9564());
        h.player.method_6122(MAIN, new class_1799(class_1802.field_17524, 2));
        h.player.method_5808(0.5, 64, 0.5, 0, 90);
        return h;
    }

    @Test
    void lilyPadOnWaterMakesARaft() { // J22
        Host h = pond("Rafter");
        class_3222 p = h.player;
        class_1937 w = p.method_37908();
        // Using the lily pads over water spawns a raft and mounts the player on it.
        Actions.useItem(p, MAIN);
        class_1690 raft = (class_1690) p.method_5854();
        assertTrue(raft.method_5767() && RaftUtil.isRaft(raft) && raft.method_47885() == class_1690.class_1692.field_7727);
        // The raft's first passenger is a marker armor stand wearing a lily pad in slot
        // field_6169.
        class_1531 pad = (class_1531) raft.method_5685().get(0);
        assertTrue(pad.method_6912() && pad.method_5767() && pad.method_6118(class_1304.field_6169).method_31574(class_1802.field_17524));
        // One pad from the stack of 2 is spent; in creative a second use builds a new raft without
        // spending one.
        assertEquals(1, p.method_6047().method_7947());
        assertSame(class_3417.field_15173, w.playedSounds.get(w.playedSounds.size() - 1).sound());
        p.setCreative(true);
        Actions.useItem(p, MAIN);
        assertNotSame(raft, p.method_5854());
        assertEquals(1, p.method_6047().method_7947());

        p.method_5848();
        // The entity count is taken before three refused uses, each returning field_5811: looking
        // at stone, looking at the side of water, and at normal size.
        int boats = w.entities().size();
        set(p, new class_2338(0, 62, 0), class_2246.STONE.method_9564());
        p.method_5808(0.5, 64, 0.5, 0, 90); // at stone
        assertEquals(class_1269.field_5811, Actions.useItem(p, MAIN).method_5467());
        set(p, new class_2338(0, 65, 3), class_2246.WATER.method_9564());
        p.method_5808(0.5, 64, 0.5, 0, 0); // at the side of water
        assertEquals(class_1269.field_5811, Actions.useItem(p, MAIN).method_5467());
        SizeUtil.setExactScale(p, 1f);
        set(p, new class_2338(0, 62, 0), class_2246.WATER.method_9564());
        p.method_5808(0.5, 64, 0.5, 0, 90);
        assertEquals(class_1269.field_5811, Actions.useItem(p, MAIN).method_5467());
        assertEquals(boats, w.entities().size());
    }

    @Test
    void raftSeatsSlowsCapsAndBreaksWithoutAPlayer() {
        Host h = pond("RaftTick");
        class_3222 p = h.player;
        Actions.useItem(p, MAIN);
        class_1690 raft = (class_1690) p.method_5854();
        class_1531 pad = (class_1531) raft.method_5685().get(0);
        h.tick();
        // After a tick the rider sits 0.15 below the raft's y and the pad stand 1.05 below it.
        assertEquals(raft.method_23318() - 0.15, p.method_23318(), 1e-9);
        assertEquals(raft.method_23318() - 1.05, pad.method_23318(), 1e-9);

        raft.method_5875(true); // no gravity of its own, so only the raft's rule acts
        raft.method_18800(0.5, 0.3, 0);
        h.tick(); // off water
        // Off water the vertical motion is zeroed and x goes from 0.5 to 0.3.
        assertEquals(new class_243(0.3, 0, 0), raft.method_18798());
        raft.method_5814(0.5, 62.5, 0.5);
        raft.method_18800(0.6, 0.1, 0.8);
        h.tick(); // on water
        // On water x and z both come out at 0.35 of their input, 0.6 to 0.21 and 0.8 to 0.28,
        // while y stays 0.1.
        assertTrue(raft.method_18798().method_24802(new class_243(0.21, 0.1, 0.28), 1e-9), raft.method_18798().toString());

        p.method_5848();
        h.tick();
        // Once the player leaves, the raft and the pad are both removed and a lily pad item is
        // dropped.
        assertTrue(raft.method_31481() && pad.method_31481());
        assertTrue(p.method_37908().entities().stream().anyMatch(e -> e instanceof class_1542 i && i.method_6983().method_31574(class_1802.field_17524)));
    }

    @Test
    void sneakingSmallPlayerGrapplesToTheBobber() { // J24
        Host h = small("Grappler");
        class_3222 p = h.player;
        var sent = p.field_13987.sentPackets;
        p.method_6122(MAIN, new class_1799(class_1802.FISHING_ROD));
        Actions.useItem(p, MAIN);
        class_1536 hook = p.field_7513;
        // The bobber is moved to z 12 so the pull has a distance to cover.
        hook.method_5814(hook.method_23317(), hook.method_23318(), 12); // it came down several blocks off
        p.method_5660(true);
        Actions.useItem(p, MAIN);
        assertSame(hook, p.field_7513);
        // The sneaking use keeps the same hook and pulls the player along z at more than 1 per
        // tick.
        assertTrue(p.method_18798().field_1350 > 1);
        // The pull sends a class_2743 for the player right away and again on the next tick.
        assertEquals(new class_2743(p), sent.get(0));
        h.tick();
        assertEquals(new class_2743(p), sent.get(1)); // GrappleTracker pulls on
        class_243 land = hook.method_19538().method_1031(0, 0.5, 0);
        // The loop runs at most 70 ticks and stops once the player stands half a block above the
        // hook.
        for (int i = 0; i < 70 && !land.equals(p.method_19538()); i++) {
            double before = p.method_19538().method_1022(land);
            h.tick();
            // the pull replaces the motion: no overshoot, no speed past its cap
            assertTrue(p.method_19538().method_1022(land) < before && p.method_18798().method_1033() < 3.1, i + ": " + p.method_19538());
        }
        assertEquals(land, p.method_19538());
        int n = sent.size();
        h.tick();
        // Once the player has landed no further packets are sent.
        assertEquals(n, sent.size());

        p.method_5660(false);
        Actions.useItem(p, MAIN);
        // Without sneaking the same use reels in the hook.
        assertNull(p.field_7513); // reeled in
        SizeUtil.setExactScale(p, 1f);
        // At normal size the first use casts and the sneaking use reels in, with no grapple and no
        // packet.
        Actions.useItem(p, MAIN);
        p.method_5660(true);
        Actions.useItem(p, MAIN);
        assertNull(p.field_7513);
        assertEquals(n, sent.size());
    }

    @Test
    void smallPlayerRidesRocketProtectedFromItsBurst() { // J25
        Host h = small("Rocketeer");
        class_3222 p = h.player, beside = h.server.connect("RocketBystander");
        class_2338 ground = new class_2338(0, 63, 0);
        set(p, ground, class_2246.STONE.method_9564());
        class_1799 rockets = new class_1799(class_1802.FIREWORK_ROCKET, 3);
        // Builds a rocket stack with one empty explosion entry, so the rocket has a burst to do
        // damage.
        class_2487 fireworks = new class_2487();
        class_2499 explosions = new class_2499();
        explosions.add(new class_2487());
        fireworks.method_10566("Explosions", explosions);
        rockets.method_7948().method_10566("Fireworks", fireworks);
        p.method_6122(MAIN, rockets);
        // In the air and not gliding, the use passes and launches nothing.
        assertEquals(class_1269.field_5811, Actions.useItem(p, MAIN).method_5467()); // not gliding: no launch
        Actions.useOnBlock(p, MAIN, ground, UP);
        h.tick();
        class_1297 rocket = p.method_5854();
        assertTrue(rocket instanceof class_1671);
        int ticks = 0;
        // Counts ticks until the rocket is removed, keeping the bystander one block beside it the
        // whole time.
        for (; !rocket.method_31481(); ticks++) {
            beside.method_5814(rocket.method_23317() + 1, rocket.method_23318(), rocket.method_23321());
            h.tick();
        }
        // The rider keeps full health through the burst while the bystander takes damage.
        assertEquals(20f, p.method_6032());
        assertTrue(beside.method_6032() < 20f);
        // Counting the tick after launch, the rider is still protected after 60 ticks and no
        // longer after 61.
        h.tick(59 - ticks);
        assertTrue(RocketRideHandler.isProtected(p));
        h.tick();
        assertFalse(RocketRideHandler.isProtected(p));

        // While gliding the rocket use does not mount, and at normal size a use on the ground does
        // not either.
        p.setFallFlying(true);
        Actions.useItem(p, MAIN);
        h.tick();
        assertNull(p.method_5854());
        p.setFallFlying(false);
        SizeUtil.setExactScale(p, 1f);
        Actions.useOnBlock(p, MAIN, ground, UP);
        h.tick();
        assertNull(p.method_5854());
    }
}
