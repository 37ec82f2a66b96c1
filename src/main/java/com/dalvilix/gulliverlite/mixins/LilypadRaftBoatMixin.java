package com.dalvilix.gulliverlite.mixins;

import com.dalvilix.gulliverlite.RaftUtil;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1690;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1690.class)
public abstract class LilypadRaftBoatMixin {
    @Inject(method = "tick", at = @At("HEAD"))
    private void gulliverlite$raftTick(CallbackInfo ci) {
        class_1690 self = (class_1690) (Object) this;

        if (self.method_5767()) {
            self.method_18382();
        }

        if (!RaftUtil.isRaft(self)) return;

        class_1937 world = self.method_37908();

        // Slow the raft down out of water, cap its speed on water
        if (!self.method_5799()) {
            // Each tick keeps 60% of horizontal speed and zeroes vertical speed, so 0.5 falls to
            // 0.3, then to 0.18.
            self.method_18799(self.method_18798().method_18805(0.6, 0.0, 0.6));
        } else {
            double maxSpeed = 0.35;
            class_243 v = self.method_18798();
            double h = class_3532.method_39241(v.field_1352, v.field_1350);
            // Scaling both horizontal parts by maxSpeed/h keeps the direction; at h = 0.7 both are
            // halved and vertical speed is left as is.
            if (h > maxSpeed) {
                self.method_18800(v.field_1352 * (maxSpeed / h), v.field_1351, v.field_1350 * (maxSpeed / h));
            }
        }

        // If no player is riding, break raft
        boolean hasPlayer = self.method_5685().stream().anyMatch(p -> p instanceof class_1657);

        // This also removes the pad stand riding the raft. Passengers are removed on both
        // sides, but the drop, sound and raft removal run only on the server.
        if (!hasPlayer) {
            // discard remaining passengers
            for (class_1297 p : self.method_5685()) {
                p.method_5650(class_1297.class_5529.field_26999);
            }

            if (!world.field_9236) {
                self.method_5699(new class_1799(class_1802.field_17524), 0.0f);
                world.method_8396(null, self.method_24515(), class_3417.field_15037, class_3419.field_15248, 0.6f, 1.2f);
                self.method_5650(class_1297.class_5529.field_26999);
            }
        }
    }
}
