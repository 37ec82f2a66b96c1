/*
 * Registers the resetsize command each time the command registration event fires. With no argument
 * it resets the player who runs it; with a target selector, which needs permission level 2, it
 * resets every matched player. Each reset sets an exact scale of 1.0 and then calls
 * SizeUtil.snapToAllowed.
 */
package com.dalvilix.gulliverlite;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Collection;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

public final class ResetSizeCommand {
  public static void register() {
    CommandRegistrationCallback.EVENT.register(ResetSizeCommand::registerImpl);
  }

  private static void registerImpl(CommandDispatcher<class_2168> dispatcher,
                                   class_7157 registryAccess,
                                   class_2170.class_5364 env) {
    dispatcher.register(class_2170.method_9247("resetsize")
        .executes(ctx -> {
          var self = ctx.getSource().method_44023();
          // When the source yields no player, the command returns 0 and sends no feedback.
          if (self == null) return 0;
          SizeUtil.setExactScale(self, 1.0f);
          SizeUtil.snapToAllowed(self);
          // The feedback's second argument is false here and true in the target form below.
          ctx.getSource().method_9226(() -> class_2561.method_43470("Set size to Normal."), false);
          return 1;
        })
        .then(class_2170.method_9244("target", class_2186.method_9308())
            .requires(src -> src.method_9259(2))
            .executes(ctx -> {
              Collection<class_3222> targets = class_2186.method_9312(ctx, "target");
              for (class_3222 targetPlayer : targets) {
                SizeUtil.setExactScale(targetPlayer, 1.0f);
                SizeUtil.snapToAllowed(targetPlayer);
              }
              ctx.getSource().method_9226(() -> class_2561.method_43470("Reset " + targets.size() + " player(s) to Normal."), true);
              // The result is the number of matched players; for example, a selector that matches
              // three players returns 3.
              return targets.size();
            })));
  }
}
