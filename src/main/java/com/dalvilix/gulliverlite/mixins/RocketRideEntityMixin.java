package com.dalvilix.gulliverlite.mixins;

import com.dalvilix.gulliverlite.GulliverLite;
import com.dalvilix.gulliverlite.RocketRideHandler;
import com.dalvilix.gulliverlite.SizeUtil;

import net.minecraft.class_1297;
import net.minecraft.class_1671;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * On each server tick of a rocket, its shooter is mounted onto it when that shooter is a server
 * player smaller than normal, fails the method_6128 check and is not already riding. A successful
 * mount grants RocketRideHandler protection stamped with the current world time and logs the
 * player's scale.
 */
@Mixin(class_1671.class)
public abstract class RocketRideEntityMixin {

    @Inject(method = "tick", at = @At("HEAD"))
    private void gulliverlite$mountSmallPlayers(CallbackInfo ci) {
        class_1671 rocket = (class_1671) (Object) this;
        class_1937 world = rocket.method_37908();
        if (world.field_9236) return;

        class_1297 shooter = rocket.method_24921();
        // Rockets with no shooter, or a shooter that is not a server player, are left alone.
        if (!(shooter instanceof class_3222 player)) return;

        if (!SizeUtil.isSmallerThanNormal(player)) return;
        if (player.method_6128()) return;

        // Because this runs every tick, a qualifying player who dismounts is mounted again on the
        // next tick.
        if (!player.method_5765()) {
            boolean success = player.method_5873(rocket, true);
            if (success) {
                // Protection is granted only when mounting succeeds, from the world's time.
                RocketRideHandler.grantProtection(player, world.method_8510());
                GulliverLite.LOGGER.info("[RocketRide] {} is now riding rocket (scale={})",
                        player.method_5820(), SizeUtil.getScale(player));
            }
        }
    }
}
