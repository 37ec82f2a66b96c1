package com.dalvilix.gulliverlite.mixins;

import com.dalvilix.gulliverlite.ScaleBridge;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public abstract class EntitySoundPitchMixin {

    @Shadow
    public abstract class_1937 method_37908();
    @Shadow
    public abstract double method_23317();
    @Shadow
    public abstract double method_23318();
    @Shadow
    public abstract double method_23321();
    @Shadow
    public abstract class_3419 method_5634();

    /**
     * Intercept sound playback for entities and adjust pitch based on any scale.
     */
    @Inject(
            method = "playSound(Lnet/minecraft/sound/SoundEvent;FF)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void gulliverlite$modifyPitchForScale(class_3414 sound, float volume, float pitch, CallbackInfo ci) {
        // Replays the sound through the world at the entity's position, then cancels the original
        // so it is heard only once.
        class_1297 self = (class_1297)(Object)this;

        // Only handle LivingEntity (including player)
        if (!(self instanceof class_1309 living)) return;
        // A silent entity is left to the original call, which plays nothing.
        if (self.method_5701()) return;

        float scale = ScaleBridge.getScale(living);

        // Only adjust pitch if scale != 1.0 (default)
        if (scale == 1.0f) return;

        // Calculate new pitch and play adjusted sound
        float newPitch = adjustPitchForScale(pitch, scale);

        // Play the sound with adjusted pitch
        this.method_37908().method_43128(
                null, this.method_23317(), this.method_23318(), this.method_23321(),
                sound, this.method_5634(), volume, newPitch
        );

        // Cancel the original sound
        ci.cancel();
    }

    /**
     * Adjust pitch using a scale-based formula.
     * Making smaller entities have a higher pitch,
     * larger entities have a lower pitch.
     */
    private float adjustPitchForScale(float basePitch, float scale) {
        float pitch = basePitch;

        // Larger (>1.0): lower pitch
        if (scale > 1.0F) {
            // Pitch falls as 1/scale with a floor of 0.4×. Scale 2 gives 0.5×, and any scale of
            // 2.5 or more gives 0.4×.
            pitch = basePitch * Math.max(0.4F, (1.0F / scale));
        }
        // Smaller (<1.0): raise pitch
        else if (scale < 1.0F) {
            // Linear rise in pitch. Scale 0.25 gives 1.6× and 1/16 gives 1.75×; at scale 0 the
            // factor is 1.8.
            float factor = 1.0F + (1.0F - scale) * 0.8F;
            pitch = basePitch * Math.min(2.5F, factor);
        }

        return pitch;
    }

}
