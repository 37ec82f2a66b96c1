package com.dalvilix.gulliverlite.mixins;

import com.dalvilix.gulliverlite.SizeUtil;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_265;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class SlimeClimbMixin {

    @Inject(method = "isClimbing", at = @At("HEAD"), cancellable = true)
    private void gulliverlite$climbWithSlime(CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309) (Object) this;

        // Tiny players holding a slime ball in either hand can climb walls.
        if (!(self instanceof class_1657 player)) return;
        if (!SizeUtil.isSmallerThanNormal(player)) return;

        boolean holdsSlime = player.method_6047().method_31574(class_1802.field_8777) || player.method_6079().method_31574(class_1802.field_8777);
        // Every early return keeps the original result, so this only ever adds climbing and never
        // removes it.
        if (!holdsSlime) return;

        // Only enable "wall-climb" style movement when actually pressed against a surface.
        if (!gulliverlite$isTouchingWall(player)) return;

        cir.setReturnValue(true);
    }

    /**
     * Touching means the box, shrunk by 0.05 vertically so that it reaches neither the floor below
     * nor a ceiling above, hits a non-empty shape when moved 0.04 along either horizontal axis; a
     * side flush against a wall overlaps it after the shift toward it.
     */
    private static boolean gulliverlite$isTouchingWall(class_1309 entity) {
        class_1937 world = entity.method_37908();

        // Bounding box shrunk slightly vertically, then shifted a little in each horizontal direction.
        class_238 box = entity.method_5829().method_1009(0, -0.05, 0);
        double e = 0.04;

        // Cast a tiny "shell" collision query around the player; if it hits any non-empty shape, treat as touching a wall.
        return gulliverlite$collides(world, entity, box.method_989(e, 0, 0))
                || gulliverlite$collides(world, entity, box.method_989(-e, 0, 0))
                || gulliverlite$collides(world, entity, box.method_989(0, 0, e))
                || gulliverlite$collides(world, entity, box.method_989(0, 0, -e));
    }

    private static boolean gulliverlite$collides(class_1937 world, class_1297 entity, class_238 probe) {
        // Stops at the first non-empty shape; no shapes at all means no contact.
        for (class_265 shape : world.method_20812(entity, probe)) {
            if (!shape.method_1110()) return true;
        }
        return false;
    }
}
