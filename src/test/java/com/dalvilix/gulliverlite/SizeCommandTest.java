/*
 * Runs /size and its /shrink and /grow aliases through Host.chat or the server's command
 * dispatcher, as a player, an operator and the console. Each test then reads the resulting scale
 * through SizeUtil, along with the action bar line, chat or console output and the last sound
 * played. Together the tests cover named sizes, stepping with next and prev, targeting other
 * players, and the ends of the size table.
 */
package com.dalvilix.gulliverlite;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

import org.junit.jupiter.api.Test;

import standin.host.Host;

/** J2: /size, /shrink and /grow as the game runs them, through SizeCommand as onInitialize registers it. */
class SizeCommandTest {
    /**
     * Returns the text of the last line; an empty list throws.
     */
    static String last(java.util.List<class_2561> lines) { return lines.get(lines.size() - 1).getString(); }

    @Test
    void playerSetsThenStepsOwnSize() {
        Host h = Host.start("SizeSelf");
        // Host.chat returns the command's result, and 1 means it succeeded.
        assertEquals(1, h.chat("/size set tiny"));
        assertEquals(1, h.chat("/size next"));
        // Stepping next from tiny lands on 0.25, which is shown as Small, so Small comes straight
        // after tiny in the table.
        assertEquals(0.25f, SizeUtil.getScale(h.player));
        assertEquals("Size: Small", last(h.player.actionBarMessages));
        var sound = h.player.method_37908().playedSounds.get(h.player.method_37908().playedSounds.size() - 1);
        assertSame(class_3417.field_14725.comp_349(), sound.sound());
        // A step to Small plays at pitch 1.2; SizeItemsTest expects 0.8 for Large and 1.0 for
        // Normal.
        assertEquals(1.2f, sound.pitch());
    }

    @Test
    void consoleWithoutTargetsIsWarnedAndChangesNobody() {
        Host h = Host.start("SizeConsole");
        // The console has no player of its own, so without targets the command returns 0, warns,
        // and still reports the change for 0 players.
        assertEquals(0, h.server.runCommand(class_2168.console(h.server), "size set huge"));
        assertEquals(1f, SizeUtil.getScale(h.player));
        var out = h.server.consoleOutput.stream().map(class_2561::getString).toList();
        assertTrue(out.contains("Specify targets when running from console or command blocks."), out.toString());
        assertTrue(out.contains("Set size to Huge for 0 player(s)."), out.toString());
    }

    @Test
    void operatorTargetsAnotherPlayerButOthersCannot() throws CommandSyntaxException {
        Host h = Host.start("SizeOp");
        class_3222 other = h.server.connect("SizeTarget");
        // Permission level 2 is what lets this player name another player as the target.
        h.player.setPermissionLevel(2);
        assertEquals(1, h.chat("/size set huge SizeTarget"));
        assertEquals(6f, SizeUtil.getScale(other));
        assertEquals(1f, SizeUtil.getScale(h.player));
        assertEquals("Size: Huge", last(other.actionBarMessages));

        var commands = h.server.method_3734();
        // The other player keeps the default permission level, so naming a target throws; an
        // unknown size name also throws.
        assertThrows(CommandSyntaxException.class, () -> commands.execute(class_2168.ofPlayer(other), "size set tiny SizeOp"));
        assertThrows(CommandSyntaxException.class, () -> commands.execute(class_2168.ofPlayer(other), "size set enormous"));
        assertEquals(1f, SizeUtil.getScale(h.player));
    }

    @Test
    void shrinkAndGrowRedirectToSize() {
        Host h = Host.start("SizeAlias");
        assertEquals(1, h.chat("/shrink set small"));
        assertEquals(0.25f, SizeUtil.getScale(h.player));
        assertEquals(1, h.chat("/grow prev"));
        // /grow prev still steps down, from 0.25 to 0.125, so the alias only forwards to /size and
        // the subcommand alone sets the direction.
        assertEquals(0.125f, SizeUtil.getScale(h.player));
        // A bare alias with no subcommand returns 0 and leaves the dispatcher's incomplete-command
        // message in chat.
        assertEquals(0, h.chat("/shrink"));
        assertTrue(last(h.player.chatMessages).startsWith("Unknown or incomplete command"));
    }

    @Test
    void stepStopsAtTheEndsOfTheTable() {
        Host h = Host.start("SizeEnds");
        h.chat("/size set micro");
        // prev at micro keeps 0.0625 and still reports Micro; next at huge likewise stays at 6.
        h.chat("/size prev");
        assertEquals(0.0625f, SizeUtil.getScale(h.player));
        assertEquals("Size: Micro", last(h.player.actionBarMessages));
        h.chat("/size set huge");
        h.chat("/size next");
        assertEquals(6f, SizeUtil.getScale(h.player));
    }
}
