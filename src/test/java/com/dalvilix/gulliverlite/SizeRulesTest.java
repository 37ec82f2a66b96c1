/*
 * Sets a player's scale with SizeUtil and runs Host ticks, so the mod's end-of-tick rules act. The
 * tests then read back the snapped scale, the amplifiers of two status effects and the no-gravity
 * flag. What counts is that each rule holds after a tick for normal players, and that spectators
 * are left alone.
 */
package com.dalvilix.gulliverlite;

import static org.junit.jupiter.api.Assertions.*;

import com.dalvilix.gulliverlite.mixins.access.ArmorStandEntityAccessor;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import standin.host.Host;

/** J16: ServerTickHandler's size rules at the end of every server tick. */
class SizeRulesTest {
    /**
     * Returns -1 when the effect is absent, so an assertion can tell "no effect" apart from
     * amplifier 0.
     */
    static int amp(class_1309 p, class_1291 e) { var i = p.method_6112(e); return i == null ? -1 : i.method_5578(); }
    /**
     * Both effects must carry the same amplifier a, or both must be absent when a is -1.
     */
    static void boosts(class_1309 p, int a) { assertEquals(a, amp(p, class_1294.field_5904)); assertEquals(a, amp(p, class_1294.field_5913)); }

    @Test
    void tinyPlayerIsSnappedAndBoostedEachTick() {
        Host h = Host.start("RulesTiny");
        SizeUtil.setExactScale(h.player, 0.14f);
        // 0.14 is snapped to 0.125 and both boosts are given at amplifier 1; going back to scale 1
        // removes them.
        h.tick(30);
        assertEquals(0.125f, SizeUtil.getScale(h.player));
        boosts(h.player, 1);
        SizeUtil.setExactScale(h.player, 1f);
        h.tick();
        boosts(h.player, -1);
        // speed from elsewhere (a potion) stays at normal size
        h.player.method_6092(new class_1293(class_1294.field_5904, 600, 0));
        h.tick();
        assertEquals(0, amp(h.player, class_1294.field_5904));
    }

    @Test
    void snapMicroGoldNoGravityAndSpectators() {
        Host h = Host.start("RulesMore");
        class_3222 p = h.player;
        // Each pair is the scale set and the scale expected after a tick: 0.255 stays as it is,
        // 0.27 becomes 0.25, 2 becomes 1 and 4.6 becomes 6.
        float[][] snaps = {{0.255f, 0.255f}, {0.27f, 0.25f}, {2f, 1f}, {4.6f, 6f}};
        for (float[] s : snaps) { SizeUtil.setExactScale(p, s[0]); h.tick(); assertEquals(s[1], SizeUtil.getScale(p)); }
        boosts(p, -1);
        SizeUtil.setExactScale(p, 0.0625f);
        h.tick();
        // Micro size gives amplifier 3. A helmet leaves that in place, while golden boots in the
        // FEET slot remove both boosts.
        boosts(p, 3);
        p.method_5673(class_1304.field_6169, new class_1799(class_1802.IRON_HELMET));
        h.tick();
        boosts(p, 3);
        p.method_5673(class_1304.FEET, new class_1799(class_1802.GOLDEN_BOOTS));
        h.tick();
        boosts(p, -1);
        p.method_6092(new class_1293(class_1294.field_5913, 600, 1));
        h.tick();
        // With the boots on, an amplifier-1 effect from elsewhere is kept.
        assertEquals(1, amp(p, class_1294.field_5913));

        p.method_5875(true);
        h.tick();
        // A no-gravity flag set on the player is cleared by the next tick unless the player rides
        // the marker stand built below.
        assertFalse(p.method_5740());
        class_1531 hide = new class_1531(p.method_37908(), 0.5, 64, 0.5);
        ((ArmorStandEntityAccessor) hide).gulliverlite$setMarker(true);
        hide.method_5648(true);
        hide.field_5960 = true;
        p.method_37908().method_8649(hide);
        p.method_5873(hide, true);
        p.method_5875(true);
        h.tick();
        assertTrue(p.method_5740());

        // A spectator keeps an unsnapped 0.14, keeps no-gravity and gets no boosts.
        class_3222 spec = h.server.connect("RulesSpec");
        spec.setSpectator(true);
        SizeUtil.setExactScale(spec, 0.14f);
        spec.method_5875(true);
        h.tick();
        assertEquals(0.14f, SizeUtil.getScale(spec));
        assertTrue(spec.method_5740());
        boosts(spec, -1);
    }
}
