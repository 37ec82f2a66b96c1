package com.dalvilix.gulliverlite.mixins;

import com.dalvilix.gulliverlite.GrappleTracker;
import com.dalvilix.gulliverlite.SizeUtil;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1536;
import net.minecraft.class_1657;
import net.minecraft.class_1787;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2743;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Grapple that yanks a smaller-than-normal player toward the hook.
 * Sneak + right-click while the hook is out: we add velocity toward the hook and start GrappleTracker.
 */
@Mixin(class_1787.class)
public abstract class FishingRodGrappleMixin {

    @Inject(method = "use(Lnet/minecraft/world/World;Lnet/minecraft/entity/player/PlayerEntity;Lnet/minecraft/util/Hand;)Lnet/minecraft/util/TypedActionResult;",
            at = @At("HEAD"), cancellable = true)
    private void gulliverlite$startGrapple(class_1937 world, class_1657 p, class_1268 hand, CallbackInfoReturnable<class_1271<class_1799>> cir) {
        // Only the server applies the pull and sends the velocity packet. The client keeps the
        // rod's normal use.
        if (world.field_9236) return;
        // Only players below normal size can grapple
        if (SizeUtil.getScale(p) >= 1.0f) return;
        // Scale 1 or more, which includes Pehkui being absent, or not sneaking, keeps the rod's
        // normal use.
        if (!p.method_5715()) return;

        class_1536 hook = p.field_7513;
        // The hook must exist, be alive and belong to this player; otherwise normal use runs.
        if (hook != null && hook.method_5805() && hook.method_24921() == p) {
            // This cast relies on the client-side check above.
            class_3222 sp = (class_3222) p;
            GrappleTracker.begin(sp, hook);
            // Aims from half the player's height rather than the feet.
            class_243 playerPos = p.method_19538().method_1031(0, p.method_5751() * 0.5, 0);
            class_243 toHook = hook.method_19538().method_1020(playerPos);
            // Within 0.1 block (0.01 squared) the tracker still starts but no kick is added.
            if (toHook.method_1027() > 0.01) {
                // Yank the player toward the hook (strong tug)
                class_243 kick = toHook.method_1029().method_1021(1.2).method_1031(0, 0.1, 0);
                p.method_18799(p.method_18798().method_1019(kick));
                p.field_6007 = true;
                // Sync the new velocity to the client
                sp.field_13987.method_14364(new class_2743(p));
            }
            class_1799 stack = p.method_5998(hand);
            // Returning here skips the rod's normal use, so the hook stays out while grappling.
            cir.setReturnValue(class_1271.method_22427(stack));
        }
    }
}
