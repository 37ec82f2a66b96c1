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
    static final class_2338 BASE = new class_2338(3, 64, 3), MARKER = BASE.method_10093(N), PLATE = new class_2338(9, 65, 16);
    Host h;
    class_3222 p;
    class_3218 ow, ant;

    void start(String name) {
        h = Host.start(name);
        p = h.player;
        ow = h.server.method_30002();
        ant = h.server.method_3847(HideyHomes.ANT_DIM);
        for (int x = -4; x < 9; x++) for (int z = -4; z < 9; z++) ow.method_8652(new class_2338(x, 63, z), STONE, 3);
    }
    String bar() { return SizeCommandTest.last(p.actionBarMessages); }
    class_1269 use(class_2338 pos, class_2350 side) { return Actions.useOnBlock(p, MAIN, pos, side); }
    class_1269 wand(class_2338 pos, class_2350 side) {
        p.method_6122(MAIN, new class_1799(ModItems.HIDEY_WAND));
        class_1269 r = use(pos, side);
        p.method_6122(MAIN, class_1799.field_8037);
        return r;
    }
    void bind(class_2338 pos, class_2680 st) { ow.method_8652(pos, st, 3); wand(pos, N); }
    void enter(class_2338 pos) { SizeUtil.setExactScale(p, 0.25f); use(pos, N); }
    void at(class_3218 w, double x, double y, double z) {
        assertSame(w, p.method_37908());
        class_243 v = p.method_19538();
        assertArrayEquals(new double[]{x, y, z}, new double[]{v.field_1352, v.field_1351, v.field_1350}, 1e-9);
    }

    @Test
    void wandBindsBuildsRemovesAndEnters() {
        start("HideyWand");
        assertEquals(class_1269.field_5812, wand(BASE.method_10084(), N));
        assertEquals("Could not bind entrance here.", bar());
        bind(BASE, STONE);
        assertEquals("Hidey entrance bound.", bar());
        assertEquals(N, ow.method_8320(MARKER).method_11654(HideyMarkerBlock.FACING));
        for (int[] c : new int[][]{{0, 0, 0}, {17, 17, 17}, {0, 9, 5}, {9, 5, 17}}) assertSame(STONE, ant.method_8320(new class_2338(c[0], 64 + c[1], c[2])));
        assertTrue(ant.method_22347(new class_2338(5, 70, 5)));
        assertSame(class_2246.field_10174, ant.method_8320(new class_2338(9, 80, 9)).method_26204());
        assertSame(class_2246.field_10582, ant.method_8320(PLATE).method_26204());
        wand(BASE, N);
        assertEquals("You need to be tiny to enter.", bar());
        SizeUtil.setExactScale(p, 0.25f);
        wand(BASE, N);
        at(ant, 9.5, 65.01, 15.5);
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

        MinecraftServer bare = new MinecraftServer(List.of(), new HashMap<>());
        p = bare.connect("HideyNoDim");
        bare.method_30002().method_8652(BASE, STONE, 3);
        wand(BASE, N);
        assertEquals("Could not bind entrance here.", bar());
    }

    @Test
    void smallPlayerEntersNormalOneIsTurnedAway() {
        start("HideyEnter");
        bind(BASE, STONE);
        assertEquals(class_1269.field_5811, use(BASE, N));
        assertEquals("You need to be tiny to enter.", bar());
        enter(BASE);
        at(ant, 9.5, 65.01, 15.5);
        assertEquals(180f, p.method_36454());
        assertEquals(1f, SizeUtil.getScale(p));
        assertEquals("You slip into the hidey home...", bar());
        assertFalse(p.actionBarMessages.stream().anyMatch(m -> m.getString().startsWith("Tip")));
        assertTrue(Actions.breakBlock(p, PLATE));
        p.method_14251(ow, 0.5, 64, 0.5, 0, 0);
        enter(MARKER);
        List<String> told = p.actionBarMessages.stream().map(class_2561::getString).toList();
        assertEquals("Tip: Double sneak to exit hole. Any iron pressure plate inside can be used to exit.", told.get(told.size() - 2));
    }

    @Test
    void plateOrDoubleSneakLeadsBack() {
        start("HideyLeave");
        bind(BASE, STONE);
        enter(BASE);
        assertEquals(class_1269.field_5812, use(PLATE, UP));
        at(ow, 3.5, 64.01, 1.5);
        assertEquals(180f, p.method_36454());
        enter(BASE);
        p.method_5814(9.5, 65, 16.5);
        h.tick();
        at(ow, 3.5, 64.01, 1.5);
        enter(BASE);
        p.method_5814(9.5, 65, 16.5);
        h.tick(9);
        assertSame(ant, p.method_37908());
        h.tick();
        at(ow, 3.5, 64.01, 1.5);

        p = h.server.connect("HideyLost");
        p.method_14251(ant, 500.5, 65, 500.5, 0, 0);
        ant.method_8652(new class_2338(500, 65, 500), class_2246.field_10582.method_9564(), 3);
        assertEquals(class_1269.field_21466, use(new class_2338(500, 65, 500), UP));
        assertEquals("No exit mapped for this room.", bar());
    }
}
