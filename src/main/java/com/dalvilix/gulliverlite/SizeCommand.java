/*
 * Registers the /size command tree plus /shrink and /grow aliases through Fabric's command
 * callback. Bare forms act on the player running the command; forms with a targets argument need
 * permission level 2 and take a player selector. Each form maps to an index into
 * SizeUtil.ALLOWED_SCALES, fixed for set and reset or one step from the player's nearest current
 * index for next and prev, then sets the scale through SizeUtil and gives each player a message
 * and a pitched sound. The mode indexes, sizeName and the pitch table all assume the same order as
 * the scale table.
 */
package com.dalvilix.gulliverlite;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7157;

public final class SizeCommand {
    private SizeCommand() {}

    // Same scale table as SizeDeviceItem
    private static final float[] SCALES = SizeUtil.ALLOWED_SCALES;

    public static void register() {
        // Call once at setup; every registration adds another callback that rebuilds the tree.
        CommandRegistrationCallback.EVENT.register(SizeCommand::registerInternal);
    }

    private static void registerInternal(CommandDispatcher<class_2168> dispatcher,
            class_7157 registryAccess, class_2170.class_5364 env) {

        // /size
        LiteralArgumentBuilder<class_2168> root = class_2170.method_9247("size")
                .requires(src -> true)
                // Self-targeted quick actions
                .then(class_2170.method_9247("set")
                        .then(class_2170.method_9247("micro").executes(ctx -> setMode(ctx, 0, self(ctx))))
                        .then(class_2170.method_9247("tiny").executes(ctx -> setMode(ctx, 1, self(ctx))))
                        .then(class_2170.method_9247("small").executes(ctx -> setMode(ctx, 2, self(ctx))))
                        .then(class_2170.method_9247("normal").executes(ctx -> setMode(ctx, 3, self(ctx))))
                        .then(class_2170.method_9247("large").executes(ctx -> setMode(ctx, 4, self(ctx))))
                        .then(class_2170.method_9247("huge").executes(ctx -> setMode(ctx, 5, self(ctx)))))
                .then(class_2170.method_9247("next").executes(ctx -> step(ctx, +1, self(ctx))))
                .then(class_2170.method_9247("prev").executes(ctx -> step(ctx, -1, self(ctx))))
                .then(class_2170.method_9247("reset").executes(ctx -> setMode(ctx, 3, self(ctx))));

        // Target selector forms: /size set tiny @p, etc.
        root.then(class_2170.method_9247("set")
                .then(class_2170.method_9247("micro").then(class_2170.method_9244("targets", class_2186.method_9308()).requires(src -> src.method_9259(2))
                        .executes(ctx -> setMode(ctx, 0, class_2186.method_9312(ctx, "targets")))))
                .then(class_2170.method_9247("tiny").then(class_2170.method_9244("targets", class_2186.method_9308()).requires(src -> src.method_9259(2))
                        .executes(ctx -> setMode(ctx, 1, class_2186.method_9312(ctx, "targets")))))
                .then(class_2170.method_9247("small").then(class_2170.method_9244("targets", class_2186.method_9308()).requires(src -> src.method_9259(2))
                        .executes(ctx -> setMode(ctx, 2, class_2186.method_9312(ctx, "targets")))))
                .then(class_2170.method_9247("normal").then(class_2170.method_9244("targets", class_2186.method_9308()).requires(src -> src.method_9259(2))
                        .executes(ctx -> setMode(ctx, 3, class_2186.method_9312(ctx, "targets")))))
                .then(class_2170.method_9247("large").then(class_2170.method_9244("targets", class_2186.method_9308()).requires(src -> src.method_9259(2))
                        .executes(ctx -> setMode(ctx, 4, class_2186.method_9312(ctx, "targets")))))
                .then(class_2170.method_9247("huge").then(class_2170.method_9244("targets", class_2186.method_9308()).requires(src -> src.method_9259(2))
                        .executes(ctx -> setMode(ctx, 5, class_2186.method_9312(ctx, "targets"))))));

        // Brigadier merges nodes with the same literal name, so these add a targets argument under
        // the existing set, next, prev and reset literals without replacing their self-targeted
        // executes.
        root.then(class_2170.method_9247("next").then(class_2170.method_9244("targets", class_2186.method_9308()).requires(src -> src.method_9259(2))
                .executes(ctx -> step(ctx, +1, class_2186.method_9312(ctx, "targets")))));
        root.then(class_2170.method_9247("prev").then(class_2170.method_9244("targets", class_2186.method_9308()).requires(src -> src.method_9259(2))
                .executes(ctx -> step(ctx, -1, class_2186.method_9312(ctx, "targets")))));
        root.then(class_2170.method_9247("reset").then(class_2170.method_9244("targets", class_2186.method_9308()).requires(src -> src.method_9259(2))
                .executes(ctx -> setMode(ctx, 3, class_2186.method_9312(ctx, "targets")))));

        // Root must be registered before the lookups below, since getChild("size") finds nothing
        // until it is.
        dispatcher.register(root);

        // /shrink and /grow are aliases that redirect to /size
        dispatcher.register(class_2170.method_9247("shrink").redirect(dispatcher.getRoot().getChild("size")));
        // Both aliases reach the whole /size tree, so /grow prev shrinks and /shrink next grows;
        // the alias name does not pick a direction.
        dispatcher.register(class_2170.method_9247("grow").redirect(dispatcher.getRoot().getChild("size")));
    }

    /* ------------------------- helpers ------------------------- */

    private static int setMode(CommandContext<class_2168> ctx, int mode, Collection<class_3222> targets) {
        // Keeps a mode inside the table; with six entries the fixed modes 0 to 5 pass through
        // unchanged.
        int clampedMode = clamp(mode, 0, SCALES.length - 1);
        float target = SCALES[clampedMode];
        int count = 0;
        for (class_3222 player : targets) {
            SizeUtil.setExactScale(player, target);
            sendFeedbackAndSound(player, clampedMode);
            count++;
        }
        final int resultCount = count;
        // Player users affecting one target see only their own size message; several targets or a
        // source with no entity get a broadcast summary, e.g. /size set tiny @a with three players
        // reports "for 3 player(s)".
        if (targets.size() > 1 || ctx.getSource().method_9228() == null) {
            ctx.getSource().method_9226(() -> class_2561.method_43470("Set size to " + sizeName(clampedMode) + " for " + resultCount + " player(s)."), true);
        }
        // Returns the number of players changed; a bare form run from the console returns 0 after
        // the "Specify targets" note and a "for 0 player(s)" summary.
        return resultCount;
    }

    private static int step(CommandContext<class_2168> ctx, int delta, Collection<class_3222> targets) {
        int count = 0;
        for (class_3222 player : targets) {
            float current = SizeUtil.getScale(player);
            // Steps from the nearest table entry, so at the last index next stays there yet still
            // sets the scale and plays the sound.
            int idx = SizeUtil.nearestAllowedIndex(current);
            int next = clamp(idx + delta, 0, SCALES.length - 1);
            SizeUtil.setExactScale(player, SCALES[next]);
            sendFeedbackAndSound(player, next);
            count++;
        }
        final int resultCount = count;
        if (targets.size() > 1 || ctx.getSource().method_9228() == null) {
            ctx.getSource().method_9226(() -> class_2561.method_43470("Adjusted size for " + resultCount + " player(s)."), true);
        }
        return resultCount;
    }

    private static Collection<class_3222> self(CommandContext<class_2168> ctx) {
        class_2168 src = ctx.getSource();
        // Only a class_3222 source counts as self; any other source gets a message sent only to
        // itself and an empty list, so the callers' loops do nothing.
        if (src.method_9228() instanceof class_3222 p) {
            return List.of(p);
        }
        src.method_9226(() -> class_2561.method_43470("Specify targets when running from console or command blocks."), false);
        return List.of();
    }

    private static void sendFeedbackAndSound(class_3222 player, int mode) {
        // The Pehkui note is appended whenever GulliverLite.PEHKUI_LOADED is false, even though
        // the scale is still set through SizeUtil.
        player.method_7353(class_2561.method_43470("Size: " + sizeName(mode) + (GulliverLite.PEHKUI_LOADED ? "" : " (Pehkui not found)")), true);
        // Smaller sizes play higher: micro at 1.8 down to huge at 0.6, matching the item's table.
        float pitch = switch (mode) {
            case 0 -> 1.8f; // micro
            case 1 -> 1.5f; // tiny
            case 2 -> 1.2f; // small
            case 3 -> 1.0f; // normal
            case 4 -> 0.8f; // large
            default -> 0.6f; // huge
        };
        // Plays at the player's block position in that player's own world.
        player.method_51469().method_8396(null, player.method_24515(), class_3417.field_14725.comp_349(), class_3419.field_15248, 0.8f, pitch);
    }

    /**
     * Any mode above 4, including indexes past 5, is named Huge, as in the pitch switch.
     */
    private static String sizeName(int mode) {
        return switch (mode) {
            case 0 -> "Micro";
            case 1 -> "Tiny";
            case 2 -> "Small";
            case 3 -> "Normal";
            case 4 -> "Large";
            default -> "Huge";
        };
    }

    /**
     * Bounds v to lo..hi, e.g. clamp(7, 0, 5) is 5 and clamp(-1, 0, 5) is 0.
     */
    private static int clamp(int v, int lo, int hi) { return Math.max(lo, Math.min(hi, v)); }
}
