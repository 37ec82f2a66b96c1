/*
 * Runs a player's use on a pressure plate through Actions.useOnBlock, after scaling the player
 * with SizeUtil. The world then records what changed: plate state, a powered neighbour, the sounds
 * played and the scheduled ticks. The tests read these records to see whether a big enough player
 * presses a plate and how each kind of plate responds.
 */
package com.dalvilix.gulliverlite;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.*;
import org.junit.jupiter.api.Test;
import standin.host.Actions;
import standin.host.Host;

/** J21: BigPlayerQoLHandler powers a pressure plate a big player uses. */
class PlatesTest {
    /**
     * Every use is made with the main hand on the field_11036 face.
     */
    static class_1269 use(Host h, class_2338 pos) { return Actions.useOnBlock(h.player, class_1268.field_5808, pos, class_2350.field_11036); }
    /**
     * Reads the newest recorded sound; this throws if none has been played.
     */
    static class_3414 lastSound(class_1937 w) { return w.playedSounds.get(w.playedSounds.size() - 1).sound(); }

    @Test
    void bigPlayerPowersStonePlate() {
        Host h = Host.start("PlateBig");
        class_3218 w = h.player.method_51469();
        class_2338 pos = new class_2338(3, 64, 3);
        w.method_8652(pos, class_2246.STONE_PRESSURE_PLATE.method_9564(), 3);
        // a lamp fed through the block under the plate
        class_2338 lamp = pos.method_10074().method_10093(class_2350.field_11034);
        w.method_8652(pos.method_10074(), class_2246.STONE.method_9564(), 3);
        w.method_8652(lamp, class_2246.REDSTONE_LAMP.method_9564(), 3);
        SizeUtil.setExactScale(h.player, 3f);
        assertEquals(class_1269.field_5812, use(h, pos));
        assertTrue(w.method_8320(pos).method_11654(class_2440.field_11358));
        assertTrue(w.method_8320(lamp).method_11654(class_2741.LIT));
        assertSame(class_3417.field_14791, lastSound(w));
        // The plate must schedule exactly one tick, 10 after the current world time, and it has to
        // be the first entry in the list.
        assertEquals(new class_1937.ScheduledTick(pos, class_2246.STONE_PRESSURE_PLATE, w.method_8510() + 10), w.scheduledTicks.get(0));
    }

    @Test
    void woodWeightedPoweredAndNormalSize() {
        Host h = Host.start("PlateRules");
        class_3218 w = h.player.method_51469();
        class_2338 wood = new class_2338(3, 64, 3), heavy = new class_2338(5, 64, 3), on = new class_2338(7, 64, 3);
        w.method_8652(wood, class_2246.OAK_PRESSURE_PLATE.method_9564(), 3);
        w.method_8652(heavy, class_2246.field_10582.method_9564(), 3);
        w.method_8652(on, class_2246.STONE_PRESSURE_PLATE.method_9564().method_11657(class_2440.field_11358, true), 3);

        // At the default scale the use passes (field_5811), the plate stays up and no sound plays.
        assertEquals(class_1269.field_5811, use(h, wood));
        assertFalse(w.method_8320(wood).method_11654(class_2440.field_11358));
        assertTrue(w.playedSounds.isEmpty());

        SizeUtil.setExactScale(h.player, 6f);
        use(h, wood);
        assertTrue(w.method_8320(wood).method_11654(class_2440.field_11358));
        assertSame(class_3417.field_14699, lastSound(w));
        // The weighted plate reports 15 in field_11739 when a scale-6 player uses it.
        use(h, heavy);
        assertEquals(15, w.method_8320(heavy).method_11654(class_2557.field_11739));
        // Two ticks are scheduled, one for each plate pressed so far.
        assertEquals(2, w.scheduledTicks.size());

        class_2680 before = w.method_8320(on);
        // Using a plate that is already powered is still consumed (field_5812), but the state
        // object stays the same and no sound or tick is added, so both counts remain 2.
        assertEquals(class_1269.field_5812, use(h, on));
        assertSame(before, w.method_8320(on));
        assertEquals(2, w.playedSounds.size());
        assertEquals(2, w.scheduledTicks.size());
    }
}
