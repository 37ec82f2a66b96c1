/*
 * Use-on-block action for the hidey wand that sends one click to HideyHomes, chosen by sneaking
 * and by whether the clicked block is already an entrance. Sneaking unbinds. Otherwise a player
 * smaller than normal enters an existing entrance, and clicking any other block binds a new
 * entrance on the clicked face. Each outcome is reported in the action bar.
 */
package com.dalvilix.gulliverlite;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class HideyWandItem extends class_1792 {
    public HideyWandItem(class_1792.class_1793 settings) { super(settings); }

    @Override
    public class_1269 method_7884(class_1838 ctx) {
        // On the client the click reports success and does nothing else; binding and entry happen
        // in the server's run of this method.
        if (ctx.method_8045().field_9236) return class_1269.field_5812;
        class_1937 w = ctx.method_8045();
        class_2338 clicked = ctx.method_8037();
        class_2350 clickedFace = ctx.method_8038();
        class_1657 p = ctx.method_8036();
        // A user that is not a server player gets success and no effect.
        if (!(p instanceof class_3222 sp)) return class_1269.field_5812;

        // Disallow binding from inside the Ant Dimension
        if (w.method_27983() == HideyHomes.ANT_DIM) {
            sp.method_7353(class_2561.method_43470("You can’t bind a hidey entrance from inside a hidey home.").method_27692(class_124.field_1061), true);
            // The only branch that returns failure; the others report success even when nothing
            // changed.
            return class_1269.field_5814;
        }

        // Sneaking is checked before the entrance test, so a sneaking player who clicks an
        // entrance removes it instead of entering.
        if (p.method_5715()) {
            boolean removed = HideyHomes.unbindAtEither(sp, w, clicked);
            sp.method_7353(class_2561.method_43470(removed ? "Hidey entrance removed." : "No hidey entrance here.").method_27692(removed ? class_124.field_1054 : class_124.field_1080), true);
            return class_1269.field_5812;
        } else {
            // Size is checked only for entry; binding and unbinding work at any size.
            if (HideyHomes.isEntrance(w, clicked)) {
                if (SizeUtil.isSmallerThanNormal(sp)) {
                    HideyHomes.enterFrom(sp, (class_3218) w, clicked);
                } else {
                    sp.method_7353(class_2561.method_43470("You need to be tiny to enter.").method_27692(class_124.field_1080), true);
                }
                return class_1269.field_5812;
            } else {
                // The bound/failed message follows bindEntrance's result, but the action always
                // succeeds.
                boolean ok = HideyHomes.bindEntrance(sp, w, clicked, clickedFace);
                sp.method_7353(class_2561.method_43470(ok ? "Hidey entrance bound." : "Could not bind entrance here.")
                        .method_27692(ok ? class_124.field_1060 : class_124.field_1061), true);
                return class_1269.field_5812;
            }
        }
    }
}
