/*
 * On the server, lets a player whose scale is 0.125 or smaller use the main hand on an entity of
 * class_1453, class_1428 or class_1420 to ride it. Every failed check returns field_5811 so other
 * listeners still run. field_5812 is returned only when method_5873 reports true.
 */
package com.dalvilix.gulliverlite;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1420;
import net.minecraft.class_1428;
import net.minecraft.class_1453;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3966;

import org.jetbrains.annotations.Nullable;

public final class MountBirdsHandler {

  public static void register() {
    UseEntityCallback.EVENT.register((class_1657 player, class_1937 world, class_1268 hand, class_1297 entity, @Nullable class_3966 hit) -> {
      if (world.field_9236) return class_1269.field_5811;
      if (!(player instanceof class_3222 p)) return class_1269.field_5811;
      // A scale of exactly 0.125 still qualifies, while 0.126 is rejected.
      if (SizeUtil.getScale(p) > 0.125f) return class_1269.field_5811;
      if (hand != class_1268.field_5808) return class_1269.field_5811;

      if (entity instanceof class_1453
          || entity instanceof class_1428
          || entity instanceof class_1420) {
        // When method_5765 is true for the player, the use passes and no new mount is tried.
        if (p.method_5765()) return class_1269.field_5811;
        boolean ok = p.method_5873(entity, true);
        return ok ? class_1269.field_5812 : class_1269.field_5811;
      }
      return class_1269.field_5811;
    });
  }
}
