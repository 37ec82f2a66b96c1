/*
 * Registers the guide command and a short alias with Brigadier's dispatcher each time commands are
 * registered. Running either one gives the calling player a fresh guide through GuideBook.giveTo.
 */
package com.dalvilix.gulliverlite;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

/** Registers /gulliverguide (aliases: /glguide) to give a fresh copy. */
public final class GuideBookCommand {
    private GuideBookCommand() {}

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            LiteralArgumentBuilder<class_2168> cmd = class_2170.method_9247("gulliverguide")
                    .executes(ctx -> {
                        class_2168 src = ctx.getSource();
                        class_3222 player = src.method_44023();
                        // A source that is not a player, such as the console, gets result 0 and no
                        // book; a player gets result 1.
                        if (player == null) return 0;
                        GuideBook.giveTo(player);
                        return 1;
                    });

            // The main literal has to be registered first, because the alias below looks it up by
            // name from the root to redirect to it.
            dispatcher.register(cmd);

            // Alias: /glguide, which runs the same command when typed alone
            dispatcher.register(class_2170.method_9247("glguide").executes(cmd.getCommand())
                    .redirect(dispatcher.getRoot().getChild("gulliverguide")));
        });
    }
}
