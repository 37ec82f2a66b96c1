/*
 * Exercises carrying: a player bigger than the target picks up a mob or a smaller player with an
 * empty main hand, holds it in front of the eye, and puts it down or throws it. On each pickup or
 * release the server sends a CARRY_STATE packet to the carrier, and state reads the entity id from
 * the last one, with -1 meaning nothing is held. Actions drive server-side use and attack, while
 * the client tests tick the client and press its attack key. The carried entity's position is
 * checked with at against offsets from the carrier, and its velocity with round.
 */
package com.dalvilix.gulliverlite;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;

import org.junit.jupiter.api.Test;

import standin.host.Actions;
import standin.host.Host;

/** J18 carry and throw, J29 its client side. */
class CarryTest {
    static final class_1268 MAIN = class_1268.field_5808;
    static final class_1269 PASS = class_1269.field_5811, OK = class_1269.field_5812;

    /** The id in the last CARRY_STATE sent to p. */
    static int state(class_3222 p) {
        // Filters the recorded outgoing packets down to those sent to p on CARRY_STATE and reads
        // the first four bytes of the newest one as an int; this fails if no such packet was sent.
        var s = ServerPlayNetworking.SENT.stream().filter(x -> x.player() == p && x.channel().equals(Net.CARRY_STATE)).toList();
        return java.nio.ByteBuffer.wrap(s.get(s.size() - 1).data()).getInt();
    }
    /** A player of that scale, the guide book given on joining taken out of the hand. */
    static Host start(String name, float scale) {
        Host h = Host.start(name);
        SizeUtil.setExactScale(h.player, scale);
        // An empty main hand is needed, since holding a stick makes the pickup pass.
        h.player.method_6122(MAIN, class_1799.field_8037);
        return h;
    }
    static class_1451 cat(Host h) { var c = new class_1451(h.player.method_37908()); c.method_5814(0.5, 64, 2); h.player.method_37908().method_8649(c); return c; }
    static void stone(Host h, int x, int y, int z) { h.player.method_37908().method_8652(new class_2338(x, y, z), class_2246.STONE.method_9564(), 3); }
    /**
     * Each coordinate of e must equal from's coordinate plus the offset, within 1e-4.
     */
    static void at(class_1297 e, class_1297 from, double x, double y, double z) {
        assertEquals(from.method_23317() + x, e.method_23317(), 1e-4);
        assertEquals(from.method_23318() + y, e.method_23318(), 1e-4);
        assertEquals(from.method_23321() + z, e.method_23321(), 1e-4);
    }

    @Test
    void bigPlayerPicksUpHoldsAndThrowsMob() {
        Host h = start("CarryJob", 3);
        class_3222 p = h.player;
        class_1451 c = cat(h), other = cat(h);
        assertEquals(OK, Actions.useOnEntity(p, MAIN, c));
        assertSame(p, c.method_5854());
        assertTrue(c.method_5987() && c.method_5740());
        assertEquals(c.method_5628(), state(p));
        h.server.tick();
        // 2.8 ahead of the eye, 0.39 to the right (-x facing +z), 0.25 below it
        at(c, p, -0.39, 1.37, 2.8);
        // pushAwayFrom, as the host calls it for overlapping pairs, both ways
        c.method_5697(p);
        p.method_5697(c);
        assertEquals(0, c.method_18798().method_1027());
        // Attacking the carried cat is refused and does no damage, so its health stays at 20.
        assertEquals(class_1269.field_5814, Actions.attackEntity(p, c));
        assertSame(p, c.method_5854());
        assertEquals(20f, c.method_6032());
        // Hitting another entity throws the cat instead: it starts 1 ahead and 0.25 up, at (0,
        // 1.05, 2.0) for a carrier of scale 3 facing +z.
        assertEquals(OK, Actions.attackEntity(p, other));
        assertNull(c.method_5854());
        assertEquals(-1, state(p));
        at(c, p, 0, 0.25, 1);
        assertEquals(new class_243(0, 1.05, 2.0), round(c.method_18798()));
    }
    @Test
    void onlyBiggerCarriesAndOnlySmallerPlayersAreCarried() {
        Host h = start("CarryWho", 1);
        class_3222 p = h.player, normal = h.server.connect("CarryNormal"), small = h.server.connect("CarrySmall");
        class_1451 c = cat(h);
        // At scale 1 the player is not bigger than the cat, so the pickup passes.
        assertEquals(PASS, Actions.useOnEntity(p, MAIN, c));
        SizeUtil.setExactScale(p, 3);
        p.method_6122(MAIN, new class_1799(class_1802.STICK));
        assertEquals(PASS, Actions.useOnEntity(p, MAIN, c));
        p.method_6122(MAIN, class_1799.field_8037);
        // A player of normal size cannot be picked up.
        assertEquals(PASS, Actions.useOnEntity(p, MAIN, normal));
        SizeUtil.setExactScale(small, 0.25f);
        assertEquals(OK, Actions.useOnEntity(p, MAIN, small));
        // While the small player is carried, a second pickup passes.
        assertEquals(PASS, Actions.useOnEntity(p, MAIN, c));
        assertNull(c.method_5854());
        assertEquals(small.method_5628(), state(p));
        // a carried player is held by CarriedRiderPosMixin alone
        h.server.tick();
        at(small, p, -0.39, 1.37, 2.8);
    }

    @Test
    void setDownOnBlockAheadOrWhereLooking() {
        Host h = start("CarryPut", 3);
        class_3222 p = h.player;
        stone(h, 0, 63, 0);
        stone(h, 0, 63, 2);
        class_1451 c = cat(h);
        // Sneaking while using a block sets the carried cat down on that block.
        p.method_5660(true);
        Actions.useOnEntity(p, MAIN, c);
        assertEquals(OK, Actions.useOnBlock(p, MAIN, new class_2338(0, 63, 2), class_2350.field_11036));
        assertNull(c.method_5854());
        assertEquals(-1, state(p));
        h.tick(10);
        at(c, p, 0, 0, 2); // x, z from the hit; it comes to rest on the block
        Actions.useOnEntity(p, MAIN, c);
        p.method_6122(MAIN, new class_1799(class_1802.STICK));
        // Using a held item drops the cat 1.5 ahead and 0.1 up.
        Actions.useItem(p, MAIN);
        assertEquals(-1, state(p));
        at(c, p, 0, 0.1, 1.5);
        p.method_6122(MAIN, class_1799.field_8037);
        Actions.useOnEntity(p, MAIN, c);
        // Looking 45 degrees down makes the PLACE action aim at the block under the look.
        p.method_36457(45);
        ClientPlayNetworking.send(Net.CARRY_CTRL, new class_2540(Unpooled.buffer()).method_10804(Net.CarryAction.PLACE.ordinal()));
        assertEquals(-1, state(p));
        // the look hits the block's top at z 2.12; 0.3 further on, then on top of that block
        at(c, p, 0, 0, 1.62 + 0.3 * Math.sqrt(0.5));
    }

    @Test
    void throwImpulseGrowsAboveNormalSize() {
        // Throw impulse above scale 1 grows by 0.45 horizontally and 0.25 vertically per unit of
        // scale: at 3 it is 2.0 and 1.05, at 6 it is 2.0 + 1.35 = 3.35 and 1.05 + 0.75 = 1.8.
        Host h = start("CarryThrow", 6);
        class_3222 p = h.player;
        class_1451 c = cat(h);
        Actions.useOnEntity(p, MAIN, c);
        p.method_36456(90);
        assertEquals(OK, Actions.attackBlock(p, new class_2338(0, 60, 0), class_2350.field_11036));
        assertEquals(-1, state(p));
        assertEquals(new class_243(-3.35, 1.8, 0), round(c.method_18798()));
        Actions.useOnEntity(p, MAIN, c);
        // The carrier is shrunk while still holding the cat; the THROW packet then gives the base
        // impulse of 1.1 and 0.55, the same numbers the growth rule yields at scale 1.
        SizeUtil.setExactScale(p, 0.25f);
        ClientPlayNetworking.send(Net.THROW, new class_2540(Unpooled.buffer()));
        assertNull(c.method_5854());
        assertEquals(new class_243(-1.1, 0.55, 0), round(c.method_18798()));
    }

    @Test
    void clientHoldsCarriedBeforeCameraAndAttackThrows() {
        Host h = start("CarryClient", 3);
        class_3222 p = h.player;
        // The marker block must be given its render layer on the client.
        assertSame(class_1921.method_23581(), BlockRenderLayerMap.INSTANCE.layerOf(ModBlocks.HIDEY_MARKER));
        class_1451 c = cat(h);
        Actions.useOnEntity(p, MAIN, c);
        h.tick();
        p.method_5808(5.5, 70, 5.5, 90, 0);
        // The client moves the carrier and stirs the cat; one client tick must put the cat back
        // before the camera and zero its velocity.
        c.method_18800(1, 1, 1);
        h.client.tick();
        // facing -x: 2.8 ahead, right is -z
        at(c, p, -2.8, 1.37, -0.39);
        assertEquals(0, c.method_18798().method_1027());
        // Pressing attack while aiming at nothing throws; after one more tick the cat's gravity
        // flag is cleared as well.
        h.client.field_1690.field_1886.method_23481(true);
        h.tick();
        assertNull(c.method_5854());
        assertEquals(-1, state(p));
        h.tick();
        assertFalse(c.method_5740());
    }

    @Test
    void clientForgetsTheCarriedAfterLeaving() {
        Host h = start("CarryLeaver", 3);
        class_1451 c = cat(h);
        Actions.useOnEntity(h.player, MAIN, c);
        h.tick();
        h.server.disconnect(h.player);
        h.client.method_18099();
        h.tick();
        // another server, where an unrelated entity has the same id
        h.startServer();
        h.player = h.server.connect("CarryLeaver");
        h.client.connect(h.player);
        class_1451 other = new class_1451(h.player.method_37908());
        // The new entity reuses the old carried id, so a stale client record would move it and
        // change its flag.
        other.method_5838(c.method_5628());
        other.method_5814(9.5, 64, 9.5);
        h.player.method_37908().method_8649(other);
        h.client.tick();
        assertEquals(new class_243(9.5, 64, 9.5), other.method_19538());
        assertFalse(other.method_5740());
    }

    @Test
    void throwOnlyOnPressAimingAtNothing() {
        Host h = start("CarryPress", 3);
        class_3222 p = h.player;
        var attack = h.client.field_1690.field_1886;
        stone(h, 0, 63, 0);
        // This stone sits in the look at yaw 90, so the first press hits a block and does not
        // throw.
        stone(h, -2, 65, 0);
        class_1451 c = cat(h);
        Actions.useOnEntity(p, MAIN, c);
        p.method_36456(90);
        attack.method_23481(true);
        h.tick();
        assertSame(p, c.method_5854());
        attack.method_23481(false);
        p.method_36456(-90);
        h.tick();
        // A fresh press aimed at open air is needed; turning with the key still held does not
        // throw.
        attack.method_23481(true);
        h.tick();
        assertNull(c.method_5854());
        Actions.useOnEntity(p, MAIN, c);
        // The key stays down after the throw, so a new pickup survives two ticks until the key is
        // pressed again.
        h.tick(2);
        assertSame(p, c.method_5854());
    }
    /**
     * Rounds each component to four decimals so that velocities can be compared with exact
     * equality.
     */
    static class_243 round(class_243 v) { return new class_243(Math.round(v.field_1352 * 1e4) / 1e4, Math.round(v.field_1351 * 1e4) / 1e4, Math.round(v.field_1350 * 1e4) / 1e4); }
}
