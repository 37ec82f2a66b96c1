/*
 * Drives hidey homes end to end: the wand bound to a block places a marker on one face and builds
 * a room in the ANT_DIM world on a grid 36 blocks per column, and a player of scale 0.25 who uses
 * the base or marker is sent into that room. Players leave by the room's iron plate, by standing
 * on it, or by sneaking twice, and land at a safe spot outside the marker. Room walls and the
 * marker resist breaking. Binding and room data live in the overworld's saved data and are read
 * back after a restart. The shared fields h, p, ow and ant must be refreshed through worlds after
 * every restart.
 */
package com.dalvilix.gulliverlite;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

import standin.host.Actions;
import standin.host.Host;

/** J10-J15: hidey homes through HideyWandItem, HideyHomes and HideyMarkerBlock as onInitialize registers them. */
class HideyHomesTest {
    static final class_2350 N = class_2350.field_11043, E = class_2350.field_11034, UP = class_2350.field_11036;
    static final class_1268 MAIN = class_1268.field_5808;
    static final class_2680 STONE = class_2246.STONE.method_9564(), AIR = class_2246.field_10124.method_9564();
    /**
     * MARKER is the block north of BASE, where binding with side N puts the marker; PLATE is the
     * exit plate of the first room.
     */
    static final class_2338 BASE = new class_2338(3, 64, 3), MARKER = BASE.method_10093(N), PLATE = new class_2338(9, 65, 16);
    Host h;
    class_3222 p;
    class_3218 ow, ant;

    void start(String name) {
        h = Host.start(name);
        worlds();
        // Lays a stone floor at y 63 from -4 to 8 so exits have ground to land on.
        for (int x = -4; x < 9; x++) for (int z = -4; z < 9; z++) ow.method_8652(new class_2338(x, 63, z), STONE, 3);
    }
    void worlds() {
        p = h.player;
        ow = h.server.method_30002();
        ant = h.server.method_3847(HideyHomes.ANT_DIM);
    }
    /**
     * Reads a tag from the stored overworld data; this only reflects state after the server has
     * saved.
     */
    class_2487 saved(String tag) { return h.saveStorage.get("minecraft:overworld").get("gulliverlite_hidey_homes").method_10562("data").method_10562(tag); }
    String bar() { return SizeCommandTest.last(p.actionBarMessages); }
    class_1269 use(class_2338 pos, class_2350 side) { return Actions.useOnBlock(p, MAIN, pos, side); }
    /**
     * Puts the wand in the hand only for this one use and empties the hand afterwards, so later
     * use calls are bare-handed.
     */
    class_1269 wand(class_2338 pos, class_2350 side) {
        p.method_6122(MAIN, new class_1799(ModItems.HIDEY_WAND));
        class_1269 r = use(pos, side);
        p.method_6122(MAIN, class_1799.field_8037);
        return r;
    }
    void bind(class_2338 pos, class_2680 st) { ow.method_8652(pos, st, 3); wand(pos, N); }
    /**
     * Shrinks the player again each time, because entering a room sets the scale back to 1.
     */
    void enter(class_2338 pos) { SizeUtil.setExactScale(p, 0.25f); use(pos, N); }
    void leave() { enter(BASE); use(PLATE, UP); }
    void sneak(boolean on, int ticks) { p.method_5660(on); h.tick(ticks); }
    /**
     * Packs a block at y 64 into the long form that the saved material keys use.
     */
    static long at(int x, int z) { return new class_2338(x, 64, z).method_10063(); }
    void at(class_3218 w, double x, double y, double z) {
        assertSame(w, p.method_37908());
        class_243 v = p.method_19538();
        assertArrayEquals(new double[]{x, y, z}, new double[]{v.field_1352, v.field_1351, v.field_1350}, 1e-9);
    }

    @Test // J10
    void wandBindsBuildsRemovesAndEnters() {
        start("HideyWand");
        // Using the wand on the air above the floor fails to bind.
        assertEquals(class_1269.field_5812, wand(BASE.method_10084(), N));
        assertEquals("Could not bind entrance here.", bar());
        bind(BASE, STONE);
        assertEquals("Hidey entrance bound.", bar());
        assertEquals(N, ow.method_8320(MARKER).method_11654(HideyMarkerBlock.FACING));
        // The first room is an 18-block cube from (0, 64, 0) to (17, 81, 17), with air inside and
        // the exit plate at (9, 65, 16).
        for (int[] c : new int[][]{{0, 0, 0}, {17, 17, 17}, {0, 9, 5}, {9, 5, 17}}) assertSame(STONE, ant.method_8320(new class_2338(c[0], 64 + c[1], c[2])));
        assertTrue(ant.method_22347(new class_2338(5, 70, 5)));
        assertSame(class_2246.field_10174, ant.method_8320(new class_2338(9, 80, 9)).method_26204());
        assertSame(class_2246.field_10582, ant.method_8320(PLATE).method_26204());
        wand(BASE, N);
        assertEquals("You need to be tiny to enter.", bar());
        SizeUtil.setExactScale(p, 0.25f);
        wand(MARKER, N);
        at(ant, 9.5, 65.01, 15.5);
        // Binding from inside a room is refused.
        assertEquals(class_1269.field_5814, wand(new class_2338(5, 64, 5), UP));
        assertEquals("You can’t bind a hidey entrance from inside a hidey home.", bar());
        use(PLATE, UP);
        p.method_5660(true);
        wand(MARKER, N);
        assertEquals("Hidey entrance removed.", bar());
        assertTrue(ow.method_22347(MARKER));
        wand(BASE, N);
        assertEquals("No hidey entrance here.", bar());
        // the face above is taken: the marker goes to the first free horizontal side
        p.method_5660(false);
        ow.method_8652(BASE.method_10084(), STONE, 3);
        ow.method_8652(MARKER, STONE, 3);
        wand(BASE, UP);
        assertEquals(E, ow.method_8320(BASE.method_10093(E)).method_11654(HideyMarkerBlock.FACING));

        // a server without the ant_pockets world
        MinecraftServer bare = new MinecraftServer(List.of(), new HashMap<>());
        p = bare.connect("HideyNoDim");
        bare.method_30002().method_8652(BASE, STONE, 3);
        wand(BASE, N);
        assertEquals("Could not bind entrance here.", bar());
    }

    @Test // J11
    void smallPlayerEntersNormalOneIsTurnedAway() {
        start("HideyEnter");
        bind(BASE, STONE);
        assertEquals(class_1269.field_5811, use(BASE, N)); // the block's own use goes on
        assertEquals("You need to be tiny to enter.", bar());
        enter(BASE);
        at(ant, 9.5, 65.01, 15.5);
        // The player arrives facing yaw 180 at scale 1.
        assertEquals(180f, p.method_36454());
        assertEquals(1f, SizeUtil.getScale(p));
        assertEquals("You slip into the hidey home...", bar());
        assertFalse(p.actionBarMessages.stream().anyMatch(m -> m.getString().startsWith("Tip")));
        // the tip shows only in a room without its plate
        assertTrue(Actions.breakBlock(p, PLATE));
        p.method_14251(ow, 0.5, 64, 0.5, 0, 0);
        enter(MARKER);
        List<String> told = p.actionBarMessages.stream().map(class_2561::getString).toList();
        assertEquals("Tip: Double sneak to exit hole. Any iron pressure plate inside can be used to exit.", told.get(told.size() - 2));
    }

    @Test // J12
    void plateUseOrStandingLeadsBackThenCooldown() {
        start("HideyLeave");
        bind(BASE, STONE);
        enter(BASE);
        assertEquals(class_1269.field_5812, use(PLATE, UP));
        // Leaving puts the player one block north of the marker, facing yaw 180.
        at(ow, 3.5, 64.01, 1.5);
        assertEquals(180f, p.method_36454());
        enter(BASE);
        // Standing on the plate exits on the next tick without using it.
        p.method_5814(9.5, 65, 16.5);
        h.tick();
        at(ow, 3.5, 64.01, 1.5);
        enter(BASE);
        p.method_5814(9.5, 65, 16.5);
        h.tick(9); // another exit waits 10 ticks
        assertSame(ant, p.method_37908());
        h.tick();
        at(ow, 3.5, 64.01, 1.5);
        // an iron plate out in the overworld is only a plate
        ow.method_8652(new class_2338(6, 64, 6), class_2246.field_10582.method_9564(), 3);
        p.method_5814(6.5, 64, 7.5);
        // A plate outside the ant world passes and does not move the player.
        assertEquals(class_1269.field_5811, use(new class_2338(6, 64, 6), UP));
        at(ow, 6.5, 64, 7.5);

        p = h.server.connect("HideyLost");
        p.method_14251(ant, 500.5, 65, 500.5, 0, 0);
        ant.method_8652(new class_2338(500, 65, 500), class_2246.field_10582.method_9564(), 3);
        // A player in the ant world with no room mapped there is refused with a message.
        assertEquals(class_1269.field_21466, use(new class_2338(500, 65, 500), UP));
        assertEquals("No exit mapped for this room.", bar());
    }

    @Test // J13
    void wallsMarkerAndHoleFrameHoldBoundBlockGoesDormant() {
        start("HideyGuard");
        bind(BASE, STONE);
        enter(BASE);
        class_2338 wall = new class_2338(9, 65, 17);
        // The attack is refused, and the block and a cleared crack stage are sent back to the
        // client.
        assertEquals(class_1269.field_5814, Actions.attackBlock(p, wall, N));
        List<class_2596> sent = p.field_13987.sentPackets;
        assertEquals(List.of(new class_2626(wall, STONE), new class_2620(p.method_5628(), wall, -1)), sent.subList(sent.size() - 2, sent.size()));
        assertFalse(Actions.breakBlock(p, wall));
        assertEquals("This wall is reinforced.", bar());
        assertSame(STONE, ant.method_8320(wall));
        assertEquals(class_1269.field_5811, Actions.attackBlock(p, PLATE, UP));
        // The plate is not protected and can be broken.
        assertTrue(Actions.breakBlock(p, PLATE));
        assertTrue(ant.method_22347(PLATE));

        p.method_14251(ow, 0.5, 64, 0.5, 0, 0);
        assertFalse(Actions.breakBlock(p, MARKER));
        assertEquals("The hidey entrance is fixed in place.", bar());
        // A frame holding a hole plate refuses the attack, while a frame holding the wand accepts
        // it.
        class_1533 frame = new class_1533(ow, MARKER, N);
        frame.method_6935(new class_1799(ModItems.HIDEY_HOLE_PLATE));
        assertEquals(class_1269.field_5814, Actions.attackEntity(p, frame));
        frame.method_6935(new class_1799(ModItems.HIDEY_WAND));
        assertEquals(class_1269.field_5812, Actions.attackEntity(p, frame));

        // Breaking the bound block removes its marker; until it is bound again, entering does
        // nothing. Rebinding reuses the room as it was.
        assertTrue(Actions.breakBlock(p, BASE));
        assertTrue(ow.method_22347(MARKER));
        ow.method_8652(BASE, STONE, 3);
        enter(BASE);
        assertSame(ow, p.method_37908());
        bind(BASE, STONE);
        enter(BASE);
        at(ant, 9.5, 65.01, 15.5);
        assertTrue(ant.method_22347(PLATE)); // not built again
    }

    @Test // J15
    void markerShapePlacementSupportAndWater() {
        start("HideyMarker");
        class_2248 m = ModBlocks.HIDEY_MARKER;
        int[][] px = {{0, 15, 0, 16, 16, 16}, {0, 0, 0, 16, 1, 16}, {0, 0, 15, 16, 16, 16}, {0, 0, 0, 16, 16, 1}, {15, 0, 0, 16, 16, 16}, {0, 0, 0, 1, 16, 16}};
        for (class_2350 d : class_2350.values()) {
            // Reads the single outline box for each facing and checks it against a slab one pixel
            // thick against one face, given in sixteenths.
            class_238 b = m.method_9564().method_11657(HideyMarkerBlock.FACING, d).method_26172(ow, BASE).method_1090().get(0);
            int[] e = px[d.ordinal()];
            assertArrayEquals(new double[]{e[0] / 16., e[1] / 16., e[2] / 16., e[3] / 16., e[4] / 16., e[5] / 16.}, new double[]{b.minX, b.minY, b.minZ, b.maxX, b.maxY, b.maxZ}, d.name());
        }
        class_1750 ctx = new class_1750(p, MAIN, new class_1799(m), new class_3965(class_243.method_24953(BASE), N, BASE, false));
        // With air or glass at the base the marker cannot be placed; only stone allows it.
        assertNull(m.method_9605(ctx));
        ow.method_8652(BASE, class_2246.GLASS.method_9564(), 3);
        assertNull(m.method_9605(ctx));
        ow.method_8652(BASE, STONE, 3);
        class_2680 placed = m.method_9605(ctx);
        assertEquals(N, placed.method_11654(HideyMarkerBlock.FACING));
        ow.method_8652(MARKER, placed, 3);
        // Removing the base clears the marker next to it.
        ow.method_8652(BASE, AIR, 3);
        assertTrue(ow.method_22347(MARKER));

        assertTrue(placed.method_26227().method_15769());
        assertSame(class_3612.field_15910.method_15729(false), placed.method_11657(HideyMarkerBlock.WATERLOGGED, true).method_26227());
    }

    @Test // J14
    void stateIsReadBackAfterRestart() {
        start("HideySave");
        // b2 is bound over glass, so its room gets smooth stone walls; rebinding b2 over stone
        // after it is broken keeps both its room at x 36 and that material.
        class_2338 b2 = new class_2338(6, 64, 3), b3 = new class_2338(6, 64, 6);
        bind(BASE, STONE);
        bind(b2, class_2246.GLASS.method_9564());
        Actions.breakBlock(p, b2);
        // J12: one who never came in through an entrance is in the first room over the restart
        h.server.connect("HideySave2").method_14251(ant, 5.5, 65, 5.5, 0, 0);
        h.restart();
        worlds();
        enter(MARKER);
        at(ant, 9.5, 65.01, 15.5);
        p.method_14251(ow, 0.5, 64, 0.5, 0, 0);
        bind(b2, STONE);
        enter(b2);
        at(ant, 45.5, 65.01, 15.5);
        p.method_14251(ow, 0.5, 64, 0.5, 0, 0);
        bind(b3, STONE);
        assertSame(STONE, ant.method_8320(new class_2338(72, 64, 0)));
        h.server.save();
        class_2487 mats = saved("mats");
        // Keys and comma-separated values are paired by index into one map.
        long[] k = mats.method_10565("keys");
        String[] v = mats.method_10558("vals").split(",");
        Map<Long, String> got = new HashMap<>();
        for (int i = 0; i < k.length; i++) got.put(k[i], v[i]);
        assertEquals(Map.of(at(0, 0), "minecraft:stone", at(36, 0), "minecraft:smooth_stone", at(72, 0), "minecraft:stone"), got);
        // ...and leaves by the room's saved exit through the room's own plate
        p = h.server.connect("HideySave2");
        at(ant, 5.5, 65, 5.5);
        use(PLATE, UP);
        at(ow, 0.5, 64.01, -1.5);
    }

    @Test
    void gridCursorWrapsAfter512Columns() {
        start("HideyGrid");
        bind(BASE, STONE);
        h.restart();
        worlds();
        // With the column cursor at 511, the next room is built at x 511 * 36 and the one after
        // wraps to column 0 of the next row at z 36.
        saved("rooms").method_10569("nx", 511);
        bind(new class_2338(6, 64, 3), STONE);
        bind(new class_2338(6, 64, 6), STONE);
        assertSame(STONE, ant.method_8320(new class_2338(511 * 36, 64, 0)));
        assertSame(STONE, ant.method_8320(new class_2338(0, 64, 36)));
    }

    @Test
    void netherEntranceGetsARoomOfItsOwn() {
        start("HideyNether");
        bind(BASE, STONE);
        class_2338 chest = new class_2338(5, 65, 5);
        // A block left in the first room must survive a new entrance being bound in another world.
        ant.method_8652(chest, class_2246.GLASS.method_9564(), 3); // something kept in the first room
        class_3218 nether = h.server.method_3847(class_1937.field_25180);
        p.method_14251(nether, 0.5, 64, 0.5, 0, 0);
        nether.method_8652(BASE, STONE, 3);
        wand(BASE, N);
        assertSame(class_2246.GLASS, ant.method_8320(chest).method_26204());
        enter(BASE);
        // The entrance in the nether gets the second room at x 36, not the first room.
        at(ant, 45.5, 65.01, 15.5);
        assertFalse(Actions.breakBlock(p, new class_2338(45, 65, 17))); // its walls hold too
    }

    @Test
    void wallsAreTheFullBlockElseSmoothStone() {
        start("HideyWalls");
        class_2248 lamp = class_2246.field_10174, smooth = class_2246.field_10360;
        class_2248[] base = {lamp, class_2246.OAK_SLAB, class_2246.OAK_STAIRS, class_2246.OAK_LEAVES, class_2246.GLASS};
        for (int i = 0; i < base.length; i++) {
            bind(new class_2338(2 * i - 4, 64, 6), base[i].method_9564());
            // Room i sits at x 36 * i. Only the lamp counts as a full block and is copied into the
            // walls; slab, stairs, leaves and glass fall back to smooth stone.
            assertSame(i == 0 ? lamp : smooth, ant.method_8320(new class_2338(36 * i, 70, 0)).method_26204(), "" + base[i]);
        }
    }

    @Test
    void safeExitFourOutThroughTheFaceThenBesideThenAbove() {
        start("HideySafe");
        bind(BASE, STONE);
        // With the head space just outside the face blocked and the floor two out removed, the
        // exit goes further out along the face, to (3.5, -0.5).
        ow.method_8652(new class_2338(3, 65, 1), STONE, 3);
        ow.method_8652(new class_2338(3, 63, 0), AIR, 3);
        leave();
        at(ow, 3.5, 64.01, -0.5);
        // Blocking that spot too sends the player beside the base, east at (4.5, 3.5).
        ow.method_8652(new class_2338(3, 64, -1), STONE, 3);
        leave();
        at(ow, 4.5, 64.01, 3.5);
        assertEquals(180f, p.method_36454());
        // With east, south and west blocked, the exit is placed above at y 66.
        for (class_2350 d : List.of(E, class_2350.field_11035, class_2350.field_11039)) ow.method_8652(BASE.method_10093(d), STONE, 3);
        leave();
        at(ow, 3.5, 66.01, 3.5);
    }

    @Test
    void doubleSneakHalvesEachHaveTheWindow() {
        start("HideySneak");
        bind(BASE, STONE);
        enter(BASE);
        // A press held 20 ticks is too long for the first half, so the quick press after it does
        // not count.
        sneak(true, 20);
        sneak(false, 1);
        sneak(true, 1);
        assertSame(ant, p.method_37908());
        // A 20-tick release is too long for the second half; then a 19-tick press and a 19-tick
        // release, each within the window, do exit.
        sneak(false, 20);
        sneak(true, 1);
        assertSame(ant, p.method_37908());
        sneak(false, 1);
        sneak(true, 19);
        sneak(false, 19);
        sneak(true, 1);
        at(ow, 3.5, 64.01, 1.5);
    }
}
