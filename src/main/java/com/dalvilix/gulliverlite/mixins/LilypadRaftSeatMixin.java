package com.dalvilix.gulliverlite.mixins;

import net.minecraft.class_1690;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1690.class)
public abstract class LilypadRaftSeatMixin {
    @Inject(method = "getMountedHeightOffset", at = @At("HEAD"), cancellable = true)
    private void gulliverlite$raftSeat(CallbackInfoReturnable<Double> cir) {
        class_1690 self = (class_1690) (Object) this;
        // This depends on invisibility, not RaftUtil.isRaft, so any invisible boat gets this seat;
        // others keep the original offset.
        if (self.method_5767()) {
            // Slightly lower than boats, so the rider sits less "on top".
            cir.setReturnValue(-0.15D);
        }
    }
}
