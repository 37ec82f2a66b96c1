/*
 * Holds the size device or the amethyst stick in the main hand and uses it through
 * Actions.useItem, just as the game routes a use. The tests then check scale, action bar text,
 * sound pitch, the item's Mode and Cooldown tags and the use statistic. A plain use steps one tier
 * up, a sneaking use steps one tier down, and a use within 8 ticks of the last one does nothing.
 * Another test checks the contents of the two creative tabs.
 */
package com.dalvilix.gulliverlite;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.*;

import org.junit.jupiter.api.Test;

import standin.host.Actions;
import standin.host.Host;

/** J6-J8: the size device and the amethyst stick used as the game routes a use; the creative tabs. */
class SizeItemsTest {
    static Host hold(String name, class_1792 item) {
        Host h = Host.start(name);
        h.player.method_6122(class_1268.field_5808, new class_1799(item));
        h.tick(8); // the cooldown counts from world time 0
        return h;
    }
    /**
     * Returns only the action result from the use.
     */
    static class_1269 use(Host h) { return Actions.useItem(h.player, class_1268.field_5808).method_5467(); }

    /** One use up, a sneaking use down, each with message, sound, stat and tags; a use within 8 ticks does nothing. */
    static void stepsOneTier(String name, class_1792 item) {
        Host h = hold(name, item);
        class_3222 p = h.player;
        class_1937 w = p.method_37908();
        assertEquals(class_1269.field_5812, use(h));
        // From 1 a plain use steps up to 3, shown as Large.
        assertEquals(3f, SizeUtil.getScale(p));
        assertEquals("Size: Large", SizeCommandTest.last(p.actionBarMessages));
        var sound = w.playedSounds.get(w.playedSounds.size() - 1);
        assertSame(class_3417.field_14725.comp_349(), sound.sound());
        assertEquals(0.8f, sound.pitch());
        class_2487 tag = p.method_6047().method_7948();
        // Mode becomes 4, and Cooldown holds 8, the world time of this use after hold's 8 ticks.
        assertEquals(4, tag.method_10550("Mode"));
        assertEquals(8L, tag.method_10537("Cooldown"));

        // After 7 more ticks only 7 have passed since the last use, so the sneaking use passes and
        // the scale stays 3; one more tick makes 8 and the next use steps down.
        h.tick(7);
        p.method_5660(true);
        assertEquals(class_1269.field_5811, use(h));
        assertEquals(3f, SizeUtil.getScale(p));
        h.tick();
        use(h);
        assertEquals(1f, SizeUtil.getScale(p));
        assertEquals("Size: Normal", SizeCommandTest.last(p.actionBarMessages));
        assertEquals(1.0f, w.playedSounds.get(w.playedSounds.size() - 1).pitch());
        // Mode drops from 4 to 3 with the step down.
        assertEquals(3, tag.method_10550("Mode"));
        // The stat counts 2: the two uses that changed size, not the one refused by the cooldown.
        assertEquals(2, p.statValue(class_3468.field_15372.method_14956(item)));
    }

    @Test void sizeDeviceStepsOneTier() { stepsOneTier("DevStep", ModItems.SIZE_DEVICE); }

    @Test void amethystStickStepsOneTier() { stepsOneTier("StickStep", ModItems.AMETHYST_STICK); }

    @Test
    void offHandPassesAndTableEndsHold() {
        for (class_1792 item : List.of(ModItems.SIZE_DEVICE, ModItems.AMETHYST_STICK)) {
            Host h = hold("Ends" + item, item);
            class_3222 p = h.player;
            // The item moves to the off hand and the main hand is emptied, so only an off-hand use
            // is possible.
            p.method_6122(class_1268.field_5810, p.method_6047());
            p.method_6122(class_1268.field_5808, class_1799.field_8037);
            // An off-hand use passes, leaves the scale at 1 and writes no action bar line.
            assertEquals(class_1269.field_5811, Actions.useItem(p, class_1268.field_5810).method_5467());
            assertEquals(1f, SizeUtil.getScale(p));
            assertTrue(p.actionBarMessages.isEmpty());

            p.method_6122(class_1268.field_5808, new class_1799(item));
            h.chat("/size set huge");
            // At huge a plain use keeps 6 and still reports Huge.
            use(h);
            assertEquals(6f, SizeUtil.getScale(p), item.toString());
            assertEquals("Size: Huge", SizeCommandTest.last(p.actionBarMessages));
            h.chat("/size set micro");
            p.method_5660(true);
            // Sizes set by command do not reset the item's cooldown, so 8 ticks are needed before
            // this sneaking use.
            h.tick(8);
            use(h);
            assertEquals(0.0625f, SizeUtil.getScale(p), item.toString());
            assertEquals("Size: Micro", SizeCommandTest.last(p.actionBarMessages));
        }
    }

    @Test
    void creativeTabsHoldTheItems() {
        Host.start("Tabs");
        List<class_1792> tools = ItemGroupEvents.buildEntries(class_7706.field_41060).stream().map(class_1799::method_7909).toList();
        List<class_1792> ingredients = ItemGroupEvents.buildEntries(class_7706.field_41062).stream().map(class_1799::method_7909).toList();
        // Exact list equality also fixes the order of the items and shows nothing else is added to
        // these tabs.
        assertEquals(List.of(ModItems.SIZE_DEVICE, ModItems.HIDEY_WAND), tools);
        assertEquals(List.of(ModItems.AMETHYST_STICK), ingredients);
        assertSame(ModItems.HIDEY_HOLE_PLATE, class_7923.field_41178.method_10223(new class_2960("gulliverlite", "hidey_hole_plate")));
    }
}
