/*
 * Runs at the head of item use and only acts for the lily pad item, on the server, for a player
 * whose scale is below 1.0. It needs a block hit on the top face of water with an empty block
 * above. It then spawns a marked raft boat and a hidden armor stand holding a lily pad, mounts
 * both on the raft and consumes one pad. Setting the return value replaces normal use; each early
 * return leaves the original use untouched.
 */
package com.dalvilix.gulliverlite.mixins;

import com.dalvilix.gulliverlite.RaftUtil;
import com.dalvilix.gulliverlite.SizeUtil;
import com.dalvilix.gulliverlite.mixins.access.ArmorStandEntityAccessor;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_1690;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3612;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1792.class)
public abstract class LilypadRaftItemMixin {

    @Inject(method = "use(Lnet/minecraft/world/World;Lnet/minecraft/entity/player/PlayerEntity;Lnet/minecraft/util/Hand;)Lnet/minecraft/util/TypedActionResult;",
        at = @At("HEAD"), cancellable = true)
    private void gulliverlite$raftOnUse(class_1937 world, class_1657 user, class_1268 hand,
                                      CallbackInfoReturnable<class_1271<class_1799>> cir) {
        class_1792 self = (class_1792) (Object) this;
        // Identity comparison, so only this exact item instance opens the raft path.
        if (self != class_1802.field_17524) return;

        // Client copies return here, so spawning and stack changes happen only on the server.
        if (world.field_9236) return;

        // Only tiny players can use lilypads to make rafts
        if (SizeUtil.getScale(user) >= 1.0f) return;

        // Read before the hit test so the same stack can be decremented and returned in the
        // result.
        class_1799 stack = user.method_5998(hand);

        class_239 hit = user.method_5745(5.0D, 0.0F, true);
        // Any result other than a class_3965 hit falls through to the original use.
        if (hit instanceof class_3965 blockHit) {
            class_2338 pos = blockHit.method_17777();
            class_2350 side = blockHit.method_17780();

            // Must target the top face of water; the raft goes into the block above.
            if (side != class_2350.field_11036) return;

            boolean waterHere = world.method_8316(pos).method_39360(class_3612.field_15910);
            if (!waterHere) return;

            class_2338 above = pos.method_10084();
            if (!world.method_8320(above).method_26215()) return;

            // Spawn raft boat
            class_243 spawn = class_243.method_24953(above);
            // The raft sits 0.35 below the spawn point and the pad 0.25 below it, so the pad ends
            // up 0.10 above the raft.
            class_1690 raft = new class_1690(world, spawn.field_1352, spawn.field_1351 - 0.35, spawn.field_1350);
            raft.method_47884(class_1690.class_1692.field_7727);
            raft.method_5648(true);
            // The boat tick mixin applies its speed limits and self-breaking only to boats that
            // RaftUtil.isRaft accepts.
            RaftUtil.mark(raft);
            world.method_8649(raft);

            // Hidden lily pad armor stand mounted on the raft.
            class_1531 pad = new class_1531(world, spawn.field_1352, spawn.field_1351 - 0.25, spawn.field_1350);
            pad.method_5648(true);
            ((ArmorStandEntityAccessor) pad).gulliverlite$setMarker(true);
            pad.method_5875(true);
            pad.method_5673(class_1304.field_6169, new class_1799(class_1802.field_17524));
            world.method_8649(pad);

            // Both mounts pass true. The boat tick mixin breaks the raft and drops a lily pad on
            // any tick with no player passenger.
            pad.method_5873(raft, true);
            user.method_5873(raft, true);

            // Creative players keep the lily pad.
            if (!user.method_7337()) {
                // With only one pad left this empties the stack, and that emptied stack is still
                // returned below.
                stack.method_7934(1);
            }

            world.method_8396(null, user.method_24515(), class_3417.field_15173, class_3419.field_15248, 0.9f, 1.1f);
            cir.setReturnValue(class_1271.method_22427(stack));
        }
    }
}
