/*
 * Lets a player whose SizeUtil scale is below 1.0 place a raft by using a stack that matches
 * class_1802.field_17524. The listener looks 5.0 blocks ahead from the player, and the hit must
 * land on the class_2350.field_11036 face of a block whose fluid matches class_3612.field_15910
 * and whose block above passes method_26215. If it does, the server spawns a class_1690 marked by
 * RaftUtil and a class_1531 holder, attaches both to the raft and mounts the player. Every failed
 * check returns method_22430 with the unchanged stack.
 */
package com.dalvilix.gulliverlite;

import com.dalvilix.gulliverlite.mixins.access.ArmorStandEntityAccessor;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1531;
import net.minecraft.class_1690;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3965;

/**
 * Lets a player below normal size place a raft by using a lily pad on a water surface.
 */
public final class LilypadRaftHandler {
  private LilypadRaftHandler() {}

  public static void register() {
    UseItemCallback.EVENT.register((player, world, hand) -> {
      class_1799 stackInHand = player.method_5998(hand);
      if (!stackInHand.method_31574(class_1802.field_17524)) {
        return class_1271.method_22430(stackInHand);
      }
      // Only a scale strictly below 1.0 qualifies, so a player at exactly 1.0 is rejected.
      if (SizeUtil.getScale(player) >= 1.0F) {
        return class_1271.method_22430(stackInHand);
      }
      class_239 hitResult = player.method_5745(5.0D, 0.0F, true);
      if (hitResult instanceof class_3965 blockHitResult) {
        class_2338 blockPos = blockHitResult.method_17777();
        class_2350 direction = blockHitResult.method_17780();
        if (direction != class_2350.field_11036) {
          return class_1271.method_22430(stackInHand);
        }
        // The fluid is read at the hit block itself, but the raft goes into the block above it.
        class_3610 fluidState = world.method_8316(blockPos);
        if (!fluidState.method_39360(class_3612.field_15910)) {
          return class_1271.method_22430(stackInHand);
        }
        class_2338 blockPosAbove = blockPos.method_10084();
        if (!world.method_8320(blockPosAbove).method_26215()) {
          return class_1271.method_22430(stackInHand);
        }
        // Only the server side (field_9236 false) spawns anything; the client skips this block and
        // reaches the same success return.
        if (!world.field_9236) {
          class_243 raftCenter = class_243.method_24953(blockPosAbove);
          // The raft sits 0.35 below raftCenter's y and the holder 0.25 below it, so the holder is
          // 0.1 higher than the raft.
          class_1690 raft = new class_1690(world, raftCenter.field_1352, raftCenter.field_1351 - 0.35D, raftCenter.field_1350);
          raft.method_47884(class_1690.class_1692.field_7727);
          raft.method_5648(true);
          RaftUtil.mark(raft);
          world.method_8649(raft);

          class_1531 raftHolder = new class_1531(world, raftCenter.field_1352, raftCenter.field_1351 - 0.25D, raftCenter.field_1350);
          raftHolder.method_5648(true);
          ((ArmorStandEntityAccessor) raftHolder).gulliverlite$setMarker(true);
          raftHolder.method_5875(true);
          raftHolder.method_5673(class_1304.field_6169, new class_1799(class_1802.field_17524));
          world.method_8649(raftHolder);

          // Both entities are already in the world when they are attached; the holder is attached
          // to the raft before the player is.
          raftHolder.method_5873(raft, true);
          player.method_5873(raft, true);

          // When method_7337 is true the stack is kept; otherwise exactly one item is taken from
          // it.
          if (!player.method_7337()) {
            stackInHand.method_7934(1);
          }
          // The sound plays at the player's block position with volume 0.9 and pitch 1.1.
          world.method_8396(null, player.method_24515(), class_3417.field_15173, class_3419.field_15248, 0.9F, 1.1F);
        }
        return class_1271.method_22427(stackInHand);
      }
      return class_1271.method_22430(stackInHand);
    });
  }
}
