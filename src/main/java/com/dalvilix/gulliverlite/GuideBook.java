/*
 * Gives each player a written guide book the first time they join, and builds the same book again
 * on demand for the guide command. createGuide fills a written-book stack's NBT with a title, an
 * author, a resolved flag and a list of pages, and jsonPage turns each text component into the
 * JSON string a page is stored as. The join listener and giveTo deliver the book the same way,
 * inserting it into the inventory or dropping it. Only the join path reads and then writes a
 * command tag on the player, so the gift is not repeated.
 */
package com.dalvilix.gulliverlite;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** Gives a Written Book guide on first join and supports a /gulliverguide command. */
public final class GuideBook {
    private GuideBook() {}
    /**
     * Command tag stored on the player. The join listener treats its presence as proof the guide
     * was already given, so removing it from a player makes their next join hand out another copy.
     */
    private static final String TAG = "gulliverlite.guide_given";

    /** Call once from your server init. */
    public static void register() {
        // Give on first join
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 p = handler.field_14140;
            // The tag is checked before any book is built, so a returning player costs only this
            // lookup.
            if (!p.method_5752().contains(TAG)) {
                class_1799 book = createGuide();
                // If the book cannot be inserted, it is dropped for the player instead.
                if (!p.method_31548().method_7394(book)) {
                    p.method_7328(book, false);
                }
                // The tag is added whether the book went into the inventory or was dropped, so a
                // dropped book that is never picked up is not replaced on the next join.
                p.method_5780(TAG);
            }
        });
    }

    /** Build the Written Book item with multiple pages of guidance. */
    private static class_1799 createGuide() {
        // A new written-book stack is built on each call, so every caller gets its own item and no
        // book already handed out is touched.
        class_1799 book = new class_1799(class_1802.field_8360);
        // The stack's NBT compound is created if it is absent; the written-book keys below are
        // written straight into it.
        class_2487 nbt = book.method_7948();
        nbt.method_10582("title", "Gulliver Lite Guide");
        nbt.method_10582("author", "ExampleStudio");
        // Marks the pages as already resolved, so the JSON page text is shown as stored rather
        // than resolved again when the book is opened.
        nbt.method_10556("resolved", true);

        // Each entry is one page's JSON text as an NBT string. The order of the adds below is the
        // page order in the book, so inserting a page shifts the number of every later page.
        class_2499 pages = new class_2499();

        // Page 1 — Overview
        pages.add(
                jsonPage(class_2561.method_43470("§lGulliver Lite§r\n\n")
                        .method_27693("Shrink & grow, raft on lily pads, glide with paper, ride birds/bats/chickens,\n")
                        .method_27693("§lNEW§r: carry players, hide in flowers, ride rockets, and build a personal Hidey Hole.\n\n")
                        .method_27693("Use this book anytime for quick tips.")
                )
        );

        // Page 2 — Size Device & Recipe
        pages.add(
                jsonPage(class_2561.method_43470("§lSize Device\n\n")
                        .method_27693("Right-click: grow one step\n")
                        .method_27693("Shift + Right-click: shrink one step\n\n")
                        .method_27693("Tiers: Micro, Tiny, Small, Normal, Large, Huge.\n")
                        .method_27693("Craft in Tools tab (see recipe).")
                )
        );

        // Page 3 — Potions
        pages.add(
                jsonPage(class_2561.method_43470("§lPotions\n\n")
                        .method_27693("• §oShrinking§r: 2×/4×/8× smaller\n")
                        .method_27693("• §oGrowing§r: 2×/4×/8× larger\n")
                        .method_27693("Brew: Awkward + Spider Eye (shrink) or Slimeball (grow).\n")
                        .method_27693("Glowstone = stronger, Redstone = longer.\n")
                        .method_27693("Affects mobs if Pehkui is present.")
                )
        );

        // Page 4 — Flower Hiding
        pages.add(
                jsonPage(class_2561.method_43470("§lFlower Hiding\n\n")
                        .method_27693("When §osmaller than Normal§r:\n")
                        .method_27693("Right-click a flower to hide inside it.\n")
                        .method_27693("You are invisible while hidden.\n")
                        .method_27693("Hold §oSneak§r to exit.")
                )
        );

        // Page 5 — Hidey Hole & Charm
        pages.add(
                jsonPage(class_2561.method_43470("§lHidey Hole & Charm\n\n")
                        .method_27693("Use §oHidey Charm§r on a block to bind an entrance.\n")
                        .method_27693("When §oSmall/Tiny/Micro§r (≤0.5), right-click the base/marker to enter.\n\n")
                        .method_27693("Exit:\n")
                        .method_27693("• Stand on the iron plate ~0.5s, then Jump\n")
                        .method_27693("• Or §oDouble-sneak§r to exit\n")
                        .method_27693("You can move the iron plate to set the exit spot.")
                )
        );

        // Page 6 — Rocket Riding
        pages.add(
                jsonPage(class_2561.method_43470("§lRocket Riding\n\n")
                        .method_27693("When §oTiny/Micro§r (≤1/8):\n")
                        .method_27693("Place a firework rocket to mount it and fly upward.\n")
                        .method_27693("Sneak to dismount; auto-eject at the end.\n")
                        .method_27693("Great with Elytra!")
                )
        );

        // Page 7 — Ride Birds & Bats
        pages.add(
                jsonPage(class_2561.method_43470("§lRide Birds & Bats\n\n")
                        .method_27693("When §oTiny/Micro§r you can ride Parrots, Chickens, or Bats.\n")
                        .method_27693("W = forward, Space = ascend, CTRL = descend.\n")
                        .method_27693("Parrots/Bats fly; Chickens glide.\n")
                        .method_27693("Auto-eject if you grow too big.")
                )
        );

        // Page 8 — Lily Pad Raft
        pages.add(
                jsonPage(class_2561.method_43470("§lLily Pad Raft\n\n")
                        .method_27693("When smaller than Normal:\n")
                        .method_27693("Use a Lily Pad on calm water (air above)\n")
                        .method_27693("to spawn a tiny raft.\n")
                        .method_27693("Despawns when not used (drops the pad).")
                )
        );

        // Page 9 — Paper Parachute
        pages.add(
                jsonPage(class_2561.method_43470("§lPaper Parachute\n\n")
                        .method_27693("Hold Paper while falling (and smaller than Normal)\n")
                        .method_27693("to glide and reduce fall speed.")
                )
        );

        // Page 10 — Carry Mobs & Players (NEW)
        pages.add(
                jsonPage(class_2561.method_43470("§lCarry Mobs & Players\n\n")
                        .method_27693("When §obigger than Normal§r:\n")
                        .method_27693("Right-click (empty hand) to pick up.\n")
                        .method_27693("Shift + Right-click to gently place.\n")
                        .method_27693("Left-click to throw.\n")
                        .method_27693("Carried targets are frozen while held.")
                )
        );

        // Page 11 — Giant Stomp (landing slam)
        pages.add(
                jsonPage(class_2561.method_43470("§lGiant Stomp (Slam)\n\n")
                        .method_27693("When bigger than Normal:\n")
                        .method_27693("Jump, then §oSneak while landing§r to unleash a shockwave.\n")
                        .method_27693("Damage/knockback scale with size & fall distance.")
                )
        );

        // Page 12 — Grapple (Fishing Rod)
        pages.add(
                jsonPage(class_2561.method_43470("§lGrapple (Fishing Rod)\n\n")
                        .method_27693("When smaller than Normal:\n")
                        .method_27693("Cast the rod, then §oSneak + Right-click§r to zip to the bobber.")
                )
        );

        // Page 13 — Tips
        pages.add(
                jsonPage(class_2561.method_43470("§lTips\n\n")
                        .method_27693("• Some mobs ignore Tiny players (not spiders/cats).\n")
                        .method_27693("• Big players can walk through leaves.\n")
                        .method_27693("• Right-clicking plates while big still works.\n")
                        .method_27693("• Hidey Hole: exits can be moved by relocating the iron plate.\n")
                        .method_27693("• Double-sneak to exit if you remove the plate.")
                )
        );

        // The page list is stored only after all thirteen adds, under the key a written book reads
        // its pages from.
        nbt.method_10566("pages", pages);
        return book;
    }

    /**
     * Serializes the component, including its § formatting codes and line breaks, into JSON and
     * wraps that string as the NBT string element a page list holds.
     */
    private static class_2519 jsonPage(class_2561 t) {
        // Serialize the Text to JSON for the book
        return class_2519.method_23256(class_2561.class_2562.method_10867(t));
    }

    /** Manual command action you can call from your command handler. */
    public static void giveTo(class_3222 player) {
        // Same delivery as the first-join path but with no tag check and no tag write, so every
        // call hands out another copy.
        class_1799 book = createGuide();
        if (!player.method_31548().method_7394(book)) {
            // When the inventory insert reports false, the stack is dropped instead, so a full
            // inventory still yields a book.
            player.method_7328(book, false);
        }
    }
}
