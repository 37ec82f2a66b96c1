package com.dalvilix.gulliverlite.mixins;

import com.dalvilix.gulliverlite.SizeUtil;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1420;
import net.minecraft.class_1428;
import net.minecraft.class_1453;
import net.minecraft.class_1657;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When a tiny (at most 1/8) player rides a parrot, chicken, or bat, the player steers it.
 * - Parrot and Bat: camera-relative 3D flight, slow descent without input
 * - Chicken: horizontal flight + short hover (slow fall)
 */
@Mixin(class_1309.class)
public abstract class BirdRideControlMixin {

  /**
   * Replaces the whole travel step for a steered bird. Every early return leaves normal travel
   * untouched.
   */
  @Inject(method = {"travel"}, at = @At("HEAD"), cancellable = true)
  private void gulliverlite$controlBirdWhileRidden(class_243 movementInput, CallbackInfo ci) {
    class_1297 self = (class_1297)(Object)this;

    boolean isParrot  = self instanceof class_1453;
    boolean isChicken = self instanceof class_1428;
    boolean isBat     = self instanceof class_1420;
    if (!(isParrot || isChicken || isBat)) return;
    // Only handle when being ridden by a player
    if (!self.method_5782()) return;

    class_1297 rider = self.method_31483();
    if (!(rider instanceof class_1657 rp)) return;

    float scale = SizeUtil.getScale(rp);
    // Checks the rider's scale, not the bird's. Without Pehkui getScale is 1, so steering never
    // applies.
    if (scale > 0.125f) return; // only up to 1/8 size

    // Stop the mob's own navigation
    if (self instanceof class_1308 mob) {
      mob.method_5942().method_6340();
    }

    // --- Facing updates from player's look ---
    self.method_36456(rp.method_36454());
    self.method_36457(rp.method_36455());
    if (self instanceof class_1309 le) {
      le.method_5847(rp.method_36454());
    }

    // --- Inputs ---
    float forward = rp.field_6250; // W/S
    float strafe  = rp.field_6212; // A/D

    // Compute direction vectors based on player's facing (yaw/pitch)
    double yawRad   = Math.toRadians(rp.method_36454());
    double pitchRad = Math.toRadians(rp.method_36455());

    // Unit look vector. Yaw 0 with pitch 0 gives (0,0,1); pitch -90 gives forwardY 1.
    double forwardX = -Math.sin(yawRad) * Math.cos(pitchRad);
    double forwardY = -Math.sin(pitchRad);
    double forwardZ =  Math.cos(yawRad) * Math.cos(pitchRad);

    // The strafe vector is horizontal, so A/D never changes height.
    double rightX   =  Math.cos(yawRad);
    double rightZ   =  Math.sin(yawRad);

    // Base flight speed (blocks per tick)
    float baseSpeed = isParrot ? 0.35f : (isBat ? 0.32f : 0.25f);

    class_243 newVel;

    if (forward == 0 && strafe == 0) {
      // HOVER WITHOUT INPUT
      if (isParrot || isBat) {
        // From rest, a parrot or bat falls 0.03 faster each tick and reaches the -0.15 cap after 5
        // ticks. A chicken goes 0.06, then is capped at 0.08.
        double hoverDec = 0.03;
        class_243 cur = self.method_18798();
        newVel = new class_243(cur.field_1352 * 0.90, Math.max(cur.field_1351 - hoverDec, -0.15), cur.field_1350 * 0.90);
      } else { // isChicken
        double hoverDec = 0.06;
        class_243 cur = self.method_18798();
        newVel = new class_243(cur.field_1352 * 0.91, Math.max(cur.field_1351 - hoverDec, -0.08), cur.field_1350 * 0.91);
      }
    } else {
      double vertical = 0.0;
      // Only parrots and bats climb or dive, and only on forward input; backing up stays level.
      if (isParrot || isBat) vertical = forwardY * Math.max(forward, 0);
      class_243 dir = new class_243(forwardX * forward + rightX * strafe,
                            vertical,
                            forwardZ * forward + rightZ * strafe);
      // Normalising keeps speed at baseSpeed for diagonals too. A near-zero vector, such as a
      // chicken pitched straight up with only W, stays at rest.
      if (dir.method_1027() > 1.0E-6) {
        dir = dir.method_1029().method_1021(baseSpeed);
      }
      newVel = dir;
    }

    // Parrots and bats fly without gravity
    self.method_5875(isParrot || isBat);
    self.method_18799(newVel);

    // Move by the computed velocity
    self.method_5784(class_1313.field_6308, self.method_18798());
    if (isParrot || isBat) {
      // Damping applies after the move, so the next no-input tick decays from the damped value.
      // Input ticks overwrite the velocity.
      self.method_18799(self.method_18798().method_18805(0.98, 1.0, 0.98));
    } else {
      self.method_18799(self.method_18798().method_18805(0.91, 1.0, 0.91)); // chicken damping
    }

    self.field_6017 = 0.0f;
    self.field_6007 = true;

    // Cancelling skips normal travel, so its gravity and friction do not stack on top of this
    // movement.
    ci.cancel();
  }
}
