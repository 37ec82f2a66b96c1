package com.dalvilix.gulliverlite.mixins;

import com.dalvilix.gulliverlite.SizeUtil;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When a player carries a living entity as a passenger, hold it in front of the player,
 * off to the right and slightly below eye level. Distance scales with size to avoid clipping.
 */
@Mixin(class_1297.class)
public abstract class CarriedRiderPosMixin {

    /**
     * No scale check: this applies to every player carrying any living passenger.
     */
    @Inject(method = "updatePassengerPosition(Lnet/minecraft/entity/Entity;Lnet/minecraft/entity/Entity$PositionUpdater;)V",
            at = @At("TAIL"))
    private void gulliverlite$holdPassengerInFront(class_1297 passenger, class_1297.class_4738 updater, CallbackInfo ci) {
        class_1297 self = (class_1297)(Object)this;
        if (!(self instanceof class_1657 p)) return;
        if (!(passenger instanceof class_1309 le)) return;
        if (passenger.method_5854() != self) return;

        class_243 eye = p.method_5836(1f);
        class_243 look = p.method_5828(1f).method_1029();
        // The cross product of look with world up gives a horizontal sideways axis.
        class_243 right = look.method_1036(new class_243(0,1,0)).method_1029();

        float scale = SizeUtil.getScale(p);
        double playerHalf = p.method_17681() * 0.5;
        double carriedHalf = passenger.method_17681() * 0.5;
        double margin = 0.18 * Math.max(1.0, scale);

        // Base distance from player; scale mildly upward
        double baseDist = 3.0 + 0.4 * (scale - 1.0);
        double minDist = playerHalf + carriedHalf + margin;
        // The distance always ends in 1.2–2.8, and the 2.8 cap wins over minDist. Any scale of 0.5
        // or more gives 2.8; at 1/16 baseDist is 2.625.
        double dist = Math.min(2.8, Math.max(1.2, Math.max(baseDist, minDist)));

        // Right offset keeps them off-center so they don't block view
        double rightOffset = playerHalf * 0.6 + carriedHalf * 0.5 + 0.06;

        // Move target slightly lower so they don't float at eye level
        double down = 0.25;

        class_243 pos = eye
            .method_1019(look.method_1021(dist))
            .method_1019(right.method_1021(rightOffset))
            .method_1023(0, down, 0);

        // Unlike the bird mixins, this goes through updater. It then copies the player's yaw to
        // the passenger.
        updater.accept(passenger, pos.field_1352, pos.field_1351, pos.field_1350);
        passenger.method_36456(p.method_36454());
        le.method_5847(p.method_36454());
        passenger.field_6007 = true;
    }
}
