/*
 * Registers six server-side listeners that implement carrying. While scale is above 1.0, using a
 * class_1308, or another player below 1.0, with an empty hand starts a carry through CarryManager.
 * With method_5715 true, using a block or an item releases a carried class_1309 at the clicked
 * face or 1.5 units ahead. Attacking an entity or a block while carrying a class_1309 throws it
 * through CarryActions. Every listener returns field_5811 on the client and whenever a check
 * fails.
 */
package com.dalvilix.gulliverlite;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3966;

import org.jetbrains.annotations.Nullable;

public final class PickupHandler {
  public static void register() {
    UseEntityCallback.EVENT.register((class_1657 player, class_1937 world, class_1268 hand, class_1297 target, @Nullable class_3966 hit) -> {
      if (world.field_9236) return class_1269.field_5811;

      if (!(player instanceof class_3222 p)) return class_1269.field_5811;
      // Only a player larger than normal can pick something up; a scale of exactly 1.0 is
      // rejected.
      if (SizeUtil.getScale(p) <= 1.0f) return class_1269.field_5811;
      // The hand that fired the event must be empty: the main hand checks method_6047, and the
      // other hand checks method_6079.
      boolean handEmpty = (hand == class_1268.field_5808)
          ? p.method_6047().method_7960()
          : p.method_6079().method_7960();
      if (!handEmpty) return class_1269.field_5811;

      class_1297 carrying = CarryManager.getCarried(p);
      // Only one carry at a time: if CarryManager already holds an entity for this player, the use
      // passes.
      if (carrying != null) return class_1269.field_5811;

      if (target instanceof class_1308 mob) {
        CarryManager.carry(p, mob);
        GulliverLite.LOGGER.info("[Pickup] {} picked up mob {}", p.method_5820(), mob.method_5864());
        return class_1269.field_5812;
      }

      // A player target must be someone else and below scale 1.0, so a player at exactly 1.0
      // cannot be picked up.
      if (target instanceof class_3222 other && other != p && SizeUtil.getScale(other) < 1.0f) {
        CarryManager.carry(p, other);
        GulliverLite.LOGGER.info("[Pickup] {} picked up player {}", p.method_5820(), other.method_5820());
        return class_1269.field_5812;
      }
      return class_1269.field_5811;
    });

    UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
      if (world.field_9236) return class_1269.field_5811;

      if (!(player instanceof class_3222 p)) return class_1269.field_5811;
      if (!p.method_5715()) return class_1269.field_5811;

      class_1297 carrying = CarryManager.getCarried(p);
      // Only a carried class_1309 can be placed; any other carried type lets the use pass.
      if (!(carrying instanceof class_1309 livingEntity)) return class_1269.field_5811;

      // Moves the hit point 0.5 times each axis offset of the clicked face; for example, offsets
      // (0, 1, 0) turn a hit at y 64.0 into 64.5.
      class_243 pos = hit.method_17784().method_1031(hit.method_17780().method_10148()*0.5, hit.method_17780().method_10164()*0.5, hit.method_17780().method_10165()*0.5);
      class_2338 blockPos = class_2338.method_49638(pos);

      // The carry is ended through CarryManager.release before the entity is moved. The entity
      // keeps pos's x and z and lands at blockPos's y plus 1.0.
      CarryManager.release(livingEntity);
      livingEntity.method_30634(pos.field_1352, blockPos.method_10264() + 1.0, pos.field_1350);

      return class_1269.field_5812;
    });

    UseItemCallback.EVENT.register((player, world, hand) -> {
      if (world.field_9236) return class_1271.method_22430(player.method_5998(hand));

      if (!(player instanceof class_3222 p)) return class_1271.method_22430(player.method_5998(hand));
      if (!p.method_5715()) return class_1271.method_22430(player.method_5998(hand));

      class_1297 carrying = CarryManager.getCarried(p);
      if (!(carrying instanceof class_1309 livingEntity)) return class_1271.method_22430(player.method_5998(hand));

      // The drop point is 1.5 units along the normalised direction from the player's position,
      // raised by 0.1. For example, a direction of (1, 0, 0) from x 10 gives x 11.5.
      class_243 direction = p.method_5828(1.0F).method_1029();
      class_243 pos = p.method_19538().method_1019(direction.method_1021(1.5)).method_1031(0, 0.1, 0);

      CarryManager.release(livingEntity);
      livingEntity.method_30634(pos.field_1352, pos.field_1351, pos.field_1350);

      return class_1271.method_22427(player.method_5998(hand));
    });

    AttackEntityCallback.EVENT.register((player, world, hand, entity, hit) -> {
      if (world.field_9236) return class_1269.field_5811;

      // Cancel left-click attacks on the entity we're carrying
      class_1297 carried = player.method_31483();
      // This listener compares the target with player.method_31483(), not with CarryManager's
      // record. On a match it returns field_5814 and, being registered first, stops the throw
      // listener below from running.
      if (carried != null && carried == entity) {
        return class_1269.field_5814;
      }
      return class_1269.field_5811;
    });

    AttackEntityCallback.EVENT.register((player, world, hand, target, hit) -> {
      if (world.field_9236) return class_1269.field_5811;
      if (!(player instanceof class_3222 p)) return class_1269.field_5811;

      class_1297 carrying = CarryManager.getCarried(p);
      // Any entity attacked while a class_1309 is carried triggers a throw instead of a hit,
      // whichever entity was clicked.
      if (carrying instanceof class_1309 livingEntity) {
        CarryActions.throwCarried(p, livingEntity);
        return class_1269.field_5812;
      }
      return class_1269.field_5811;
    });

    AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
      if (world.field_9236) return class_1269.field_5811;
      if (!(player instanceof class_3222 p)) return class_1269.field_5811;

      class_1297 carrying = CarryManager.getCarried(p);
      // Attacking a block while carrying also throws the entity and returns field_5812.
      if (carrying instanceof class_1309 livingEntity) {
        CarryActions.throwCarried(p, livingEntity);
        return class_1269.field_5812;
      }
      return class_1269.field_5811;
    });
  }
}
