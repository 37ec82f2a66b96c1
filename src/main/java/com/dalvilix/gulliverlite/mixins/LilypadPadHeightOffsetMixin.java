package com.dalvilix.gulliverlite.mixins;

import net.minecraft.class_1297;
import net.minecraft.class_1531;
import net.minecraft.class_1690;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lower the pad (an armor stand) when it rides an invisible boat.
 */
@Mixin(class_1531.class)
public abstract class LilypadPadHeightOffsetMixin {
    /**
     * Triggers only when the vehicle is an invisible boat. Then -0.9 replaces
     * the whole offset; every other case keeps the normal offset.
     */
    @Inject(method = "getHeightOffset", at = @At("HEAD"), cancellable = true)
    private void gulliverlite$lowerPad(CallbackInfoReturnable<Double> cir) {
        class_1297 self = (class_1297)(Object)this;
        class_1297 vehicle = self.method_5854();
        if (vehicle instanceof class_1690 boat && boat.method_5767()) {
            cir.setReturnValue(-0.9);
        }
    }
}
