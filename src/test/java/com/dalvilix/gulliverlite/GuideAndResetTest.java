/*
 * Covers the /resetsize command, the /gulliverguide and /glguide guide commands, and the guide
 * book given on a player's first join. Tests run commands through Host.chat or the server's
 * console source and check both the return count and what changes: scale via SizeUtil, chat lines
 * via said, and book stacks via books. The join test restarts the server and reconnects to show
 * that the book is handed out once and recorded with a player tag.
 */
package com.dalvilix.gulliverlite;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

import standin.host.Host;

/** J3 /resetsize, J4 /gulliverguide and /glguide, J5 the guide book on first join. */
class GuideAndResetTest {
    private static List<class_1799> books(class_3222 p) {
        // Counts main-inventory stacks holding the guide book item; off-hand stacks are not
        // counted.
        return Arrays.stream(p.method_31548().main).filter(s -> s.method_31574(class_1802.field_8360)).toList();
    }
    private static List<String> said(List<class_2561> lines) { return lines.stream().map(class_2561::getString).toList(); }

    @Test
    void resetSizeForSelfConsoleAndTargets() throws CommandSyntaxException {
        Host h = Host.start("Resetter");
        class_3222 other = h.server.connect("ResetTarget");
        SizeUtil.setExactScale(h.player, 0.125f);
        assertEquals(1, h.chat("/resetsize"));
        assertEquals(1f, SizeUtil.getScale(h.player));
        assertTrue(said(h.player.chatMessages).contains("Set size to Normal."));

        SizeUtil.setExactScale(other, 3f);
        // From the console, with no target, the command returns 0 and leaves other players alone.
        assertEquals(0, h.server.runCommand(class_2168.console(h.server), "resetsize"));
        assertEquals(3f, SizeUtil.getScale(other));
        // Without permission, naming a target is rejected as a syntax error.
        assertThrows(CommandSyntaxException.class, () -> h.server.method_3734().execute(class_2168.ofPlayer(h.player), "resetsize ResetTarget"));

        h.player.setPermissionLevel(2);
        // With permission level 2, @a resets both connected players and reports the count.
        assertEquals(2, h.chat("/resetsize @a"));
        assertEquals(1f, SizeUtil.getScale(other));
        assertTrue(said(h.player.chatMessages).contains("Reset 2 player(s) to Normal."));
    }

    @Test
    void guideCommandGivesAFreshBookOrDropsIt() {
        Host h = Host.start("Reader");
        int before = books(h.player).size();
        assertEquals(1, h.chat("/gulliverguide"));
        assertEquals(1, h.chat("/glguide"));
        assertEquals(before + 2, books(h.player).size());
        // An extra argument makes the command fail with 0 and give no book.
        assertEquals(0, h.chat("/glguide extra"));
        assertEquals(before + 2, books(h.player).size());
        class_2487 nbt = books(h.player).get(books(h.player).size() - 1).method_7969();
        assertEquals("Gulliver Lite Guide", nbt.method_10558("title"));
        assertFalse(nbt.method_10558("author").isEmpty());
        assertTrue(nbt.method_10577("resolved"));
        class_2499 pages = (class_2499) nbt.method_10580("pages");
        assertEquals(13, pages.size());
        var first = JsonParser.parseString(pages.method_10608(0)).getAsJsonObject();
        assertTrue(first.get("text").getAsString().startsWith("§lGulliver Lite"));
        assertTrue(first.getAsJsonArray("extra").get(2).getAsJsonObject().get("text").getAsString().startsWith("Use this book"));

        // With every main slot full, the book is dropped into the world as an item entity.
        Arrays.fill(h.player.method_31548().main, new class_1799(class_1802.field_8407, 64));
        assertEquals(1, h.chat("/glguide"));
        assertTrue(h.player.method_37908().entities().stream()
                .anyMatch(e -> e instanceof class_1542 item && item.method_6983().method_31574(class_1802.field_8360)));
        // The console has no player to give a book to, so the command returns 0.
        assertEquals(0, h.server.runCommand(class_2168.console(h.server), "gulliverguide"));
    }

    @Test
    void firstJoinGivesTheBookOnce() {
        Host h = Host.start("Newcomer");
        assertEquals(1, books(h.player).size());
        assertTrue(h.player.method_5752().contains("gulliverlite.guide_given"));
        h.player.method_31548().offHand = new class_1799(class_1802.field_8407, 3);
        SizeUtil.setExactScale(h.player, 0.25f);
        // After a restart the player keeps one book, the off-hand stack and the scale, and no
        // second book is added.
        h.restart();
        assertEquals(1, books(h.player).size());
        assertEquals(3, h.player.method_31548().offHand.method_7947());
        assertEquals(0.25f, SizeUtil.getScale(h.player));
        h.server.disconnect(h.player);
        // Reconnecting under the same name keeps the tag, so no new book arrives.
        assertEquals(1, books(h.server.connect("Newcomer")).size());
    }
}
