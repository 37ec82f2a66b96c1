package com.dalvilix.gulliverlite.mixins;

import com.dalvilix.gulliverlite.util.StealthUtil;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class TinyStealthVisionMixin {

    // require = 0 keeps a missing target method from failing mixin application.
    @Inject(method = "canSee(Lnet/minecraft/entity/Entity;)Z", at = @At("HEAD"), cancellable = true, require = 0)
    private void gulliverlite$hideTinyFromVision(class_1297 target, CallbackInfoReturnable<Boolean> cir) {
        class_1309 viewer = (class_1309) (Object) this;
        // Only mob viewers looking at living targets are affected; every other pair
        // gets the original result.
        if (!(viewer instanceof class_1308)) return;
        if (!(target instanceof class_1309 livingTarget)) return;

        // Exception mobs still see tiny players through the normal check.
        if (StealthUtil.isTinyPlayer(livingTarget) && !StealthUtil.isExceptionMob(viewer)) {
            cir.setReturnValue(false);
        }
    }
}
