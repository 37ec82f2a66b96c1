/*
 * Mixin interface that exposes class_1531's setMarker method to callers who cast an instance to
 * this type.
 */
package com.dalvilix.gulliverlite.mixins.access;

import net.minecraft.class_1531;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1531.class)
public interface ArmorStandEntityAccessor {
    @Invoker("setMarker")
    void gulliverlite$setMarker(boolean marker);
}
