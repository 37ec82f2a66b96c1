/*
 * Brews potions through class_1845.brew and gives a potion's first effect straight to an entity
 * with drink. Host.tick then runs time forward so the tests can watch the scale set by the effect
 * and the scale restored when it ends. The effect multiplies the scale the entity already had, and
 * the expiry puts that earlier scale back rather than 1.
 */
package com.dalvilix.gulliverlite;

import static com.dalvilix.gulliverlite.ModPotions.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

import standin.host.Host;

/** J9: the brewing recipes ModBrewing adds and the size effects a drunk potion gives. */
class PotionsTest {
    /**
     * Only the first effect in the potion's list is applied.
     */
    static void drink(class_1309 e, class_1842 potion) { e.method_6092(potion.method_8049().get(0)); }

    @Test
    void potionEffectScalesFromBaseAndRestores() {
        Host h = Host.start("Drinker");
        assertSame(SHRINK_2X, class_1845.brew(class_1847.field_8999, class_1802.field_8680));
        // SHRINK_2X brewed once more with field_8601 makes the next tier, which brings the scale
        // from 1 down to 0.25.
        drink(h.player, brewed(SHRINK_2X, class_1802.field_8601));
        assertEquals(0.25f, SizeUtil.getScale(h.player));
        h.tick(100);
        assertEquals(0.25f, SizeUtil.getScale(h.player));
        // After 6100 ticks in all the 6000-tick effect has ended and the player is back at 1.
        h.tick(6000);
        assertEquals(1f, SizeUtil.getScale(h.player));

        class_1428 chicken = new class_1428(h.player.method_37908());
        h.player.method_37908().method_8649(chicken);
        // Base 3 times GROW_2X's factor of 2 gives 6, and expiry returns the chicken to 3, so the
        // restore goes back to the base the chicken had.
        ScaleBridge.setExactScale(chicken, 3f);
        drink(chicken, GROW_2X);
        assertEquals(6f, ScaleBridge.getScale(chicken));
        h.tick(100);
        assertEquals(6f, ScaleBridge.getScale(chicken));
        h.tick(6000);
        assertEquals(3f, ScaleBridge.getScale(chicken));
        assertFalse(chicken.method_6059(ModEffects.GROW));
    }

    static class_1842 brewed(class_1842 in, class_1792 ingredient) {
        class_1842 out = class_1845.brew(in, ingredient);
        // A null brew fails the test, naming the input and the ingredient.
        assertNotNull(out, in + " + " + ingredient);
        return out;
    }

    /** Each tier brews from the one before; the long one from 2x; each gives its factor for as long as it says. */
    @Test
    void tierChainBrewsAndScales() {
        Host h = Host.start("Tiers");
        for (boolean grow : new boolean[] {false, true}) {
            class_1842 p = brewed(class_1847.field_8999, grow ? class_1802.field_8777 : class_1802.field_8680);
            // chain[2] is left null here because it has to be brewed from chain[1], which only
            // exists once this array has been built.
            class_1842[] chain = {p, brewed(p, class_1802.field_8601), null, brewed(p, class_1802.field_8725)};
            chain[2] = brewed(chain[1], class_1802.field_8601);
            // No tier comes after the third, so brewing it again with the same ingredient gives
            // null.
            assertNull(class_1845.brew(chain[2], class_1802.field_8601));
            float[] factors = {2, 4, 8, 2};
            for (int i = 0; i < 4; i++) {
                class_1428 mob = new class_1428(h.player.method_37908());
                h.player.method_37908().method_8649(mob);
                drink(mob, chain[i]);
                // Shrinking uses the reciprocal; for i = 2 the expected scale is 1/8 = 0.125.
                assertEquals(grow ? factors[i] : 1 / factors[i], ScaleBridge.getScale(mob), chain[i].toString());
                // The long variant lasts 12000 ticks and every other tier lasts 6000.
                assertEquals(i == 3 ? 12000 : 6000, mob.method_6112(grow ? ModEffects.GROW : ModEffects.SHRINK).method_5584());
            }
            assertSame(grow ? GROW_2X_LONG : SHRINK_2X_LONG, chain[3]);
        }
    }
}
