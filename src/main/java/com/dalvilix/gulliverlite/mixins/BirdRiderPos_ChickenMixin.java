package com.dalvilix.gulliverlite.mixins;

import com.dalvilix.gulliverlite.SizeUtil;

import net.minecraft.class_1297;
import net.minecraft.class_1428;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Position a tiny rider slightly BEHIND a chicken, slightly HIGHER on its back so legs don't clip.
 */
@Mixin(class_1428.class)
public abstract class BirdRiderPos_ChickenMixin {

  /**
   * Runs after the normal placement and overrides it. The offsets equal the chicken branch of
   * BirdRiderPos_EntityMixin, so both give the same position.
   */
  @Inject(method = "updatePassengerPosition(Lnet/minecraft/entity/Entity;Lnet/minecraft/entity/Entity$PositionUpdater;)V", at = @At("TAIL"))
  private void gulliverlite$offsetTinyRider(class_1297 passenger, class_1297.class_4738 updater, CallbackInfo ci) {
    if (!(passenger instanceof class_1657 rp)) return;
    float scale = SizeUtil.getScale(rp);
    if (scale > 0.125f) return;

    class_1297 self = (class_1297)(Object)this;
    // Only a passenger whose vehicle is this entity is moved.
    if (passenger.method_5854() != self) return;

    // Offsets
    double back = 0.12;   // move backward along -forward
    double up   = 0.15;   // raise slightly

    // Mob facing yaw
    float yawRad = (float)Math.toRadians(self.method_36454());
    // Facing unit vector. At yaw 0 it is (0,1) in x/z, so back = 0.12 places the rider at z −
    // 0.12.
    double dirX = -Math.sin(yawRad);
    double dirZ =  Math.cos(yawRad);

    // Mount position at the mob's mounted height offset
    double baseY = self.method_23318() + self.method_5621();

    double x = self.method_23317() - dirX * back;
    double y = baseY + up;
    double z = self.method_23321() - dirZ * back;

    // Apply
    passenger.method_5814(x, y, z);
    passenger.field_6007 = true;
  }
}
