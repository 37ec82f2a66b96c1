/*
 * After any entity updates a passenger's position, moves a player rider of scale at most 1/8 onto
 * a parrot, chicken or bat, using per-mob offsets along the mob's yaw. Since SizeUtil.getScale
 * returns 1 without Pehkui, riders are then left where they are.
 */
package com.dalvilix.gulliverlite.mixins;

import com.dalvilix.gulliverlite.SizeUtil;

import net.minecraft.class_1297;
import net.minecraft.class_1420;
import net.minecraft.class_1428;
import net.minecraft.class_1453;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Position a tiny rider on a parrot, chicken, or bat, using per-mob offsets
 * relative to the mob's facing.
 */
@Mixin(class_1297.class)
public abstract class BirdRiderPos_EntityMixin {

  @Inject(method = "updatePassengerPosition(Lnet/minecraft/entity/Entity;Lnet/minecraft/entity/Entity$PositionUpdater;)V", at = @At("TAIL"))
  private void gulliverlite$offsetTinyRider(class_1297 passenger, class_1297.class_4738 updater, CallbackInfo ci) {
    if (!(passenger instanceof class_1657 rp)) return;
    float scale = SizeUtil.getScale(rp);
    if (scale > 0.125f) return;

    class_1297 self = (class_1297)(Object)this;
    if (passenger.method_5854() != self) return;

    boolean isParrot  = self instanceof class_1453;
    boolean isChicken = self instanceof class_1428;
    boolean isBat     = self instanceof class_1420;
    if (!(isParrot || isChicken || isBat)) return;

    // Offsets
    double back = isParrot ? -0.02 : (isBat ? -0.05 : 0.12);   // offset along -forward
    // Chicken values match BirdRiderPos_ChickenMixin, so both hooks put a chicken's rider at the
    // same spot; negative parrot and bat back values shift the rider forward.
    double up   = isParrot ? -0.15 : (isBat ? -0.12 : 0.15);   // vertical offset

    // Mob facing yaw
    float yawRad = (float)Math.toRadians(self.method_36454());
    double dirX = -Math.sin(yawRad);
    double dirZ =  Math.cos(yawRad);

    // Mount position at the mob's mounted height offset
    double baseY = self.method_23318() + self.method_5621();

    // At yaw 0 the forward vector is x 0, z 1, so a chicken rider lands at z minus 0.12, behind
    // the mob, and a parrot rider at z plus 0.02.
    double x = self.method_23317() - dirX * back;
    double y = baseY + up;
    double z = self.method_23321() - dirZ * back;

    // Apply
    passenger.method_5814(x, y, z);
    passenger.field_6007 = true;
  }
}
