package com.dalvilix.gulliverlite.mixins;

import net.minecraft.class_1297;
import net.minecraft.class_1420;
import net.minecraft.class_1428;
import net.minecraft.class_1453;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs at the head of every entity tick, so the cheap class checks come first.
 */
@Mixin(class_1297.class)
public abstract class BirdGravityResetMixin {
  /** Whether the bird had a rider on its last tick; a flag set by a command or saved data is left alone. */
  @Unique private boolean gulliverlite$wasRidden;

  @Inject(method = "tick", at = @At("HEAD"))
  private void gulliverlite$restoreBirdGravityWhenNotRidden(CallbackInfo ci) {
    class_1297 self = (class_1297)(Object)this;
    boolean isParrot = self instanceof class_1453;
    boolean isChicken = self instanceof class_1428;
    boolean isBat = self instanceof class_1420;
    if (isParrot || isChicken || isBat) {
      if (!self.method_5782()) { // only when not ridden
        // Clears the flag BirdRideControlMixin sets each travel step, once the bird's rider has
        // left.
        if (gulliverlite$wasRidden && self.method_5740()) {
          // restore default
          self.method_5875(false);
        }
      }
      gulliverlite$wasRidden = self.method_5782();
    }
  }
}
