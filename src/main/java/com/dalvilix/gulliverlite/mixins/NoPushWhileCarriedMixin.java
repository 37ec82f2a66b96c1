package com.dalvilix.gulliverlite.mixins;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public abstract class NoPushWhileCarriedMixin {

    @Inject(method = "pushAwayFrom(Lnet/minecraft/entity/Entity;)V", at = @At("HEAD"), cancellable = true)
    private void gulliverlite$noPushWhenCarried(class_1297 other, CallbackInfo ci) {
        // Only pushes between a carried mob and the player carrying it are cancelled; every other
        // pair, other players included, still pushes normally.
        class_1297 self = (class_1297) (Object) this;

        // If this mob is being carried by a player, don't let the player's collision push it away.
        if (self instanceof class_1308 && self.method_5854() instanceof class_1657 p) {
            if (other == p) {
                ci.cancel();
                return;
            }
        }

        // Symmetric: if the *other* is a carried mob and we are the carrier, cancel as well.
        if (other instanceof class_1308 && other.method_5854() instanceof class_1657 p) {
            // Both directions are cancelled, so neither entity of the pair moves the other.
            if (self == p) {
                ci.cancel();
                return;
            }
        }
    }
}
