/*
 * Checks that starting the mod through Host registers its items, blocks, effects, potions,
 * commands, network receivers and event listeners, declares its data, and merges its mixins into
 * game classes. Each test starts its own Host under its own name. The listener counts are totals
 * that EventFactory holds across every start, so a second Host.start must leave them where they
 * were. Mixins are checked in two ways: the armor stand accessor by its effect, and every other
 * mixin only by looking for handler method names through reflection.
 */
package com.dalvilix.gulliverlite;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import com.dalvilix.gulliverlite.mixins.access.ArmorStandEntityAccessor;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.*;

import org.junit.jupiter.api.Test;

import standin.host.Host;

/** J1: booting through the loader registers everything once and applies the mixins. */
class ModStartTest {
    /**
     * Prefixes every path with the "gulliverlite" namespace, so each lookup below can only find
     * the mod's own entries.
     */
    private static class_2960 id(String path) { return new class_2960("gulliverlite", path); }

    @Test
    void bootRegistersContentCommandsReceiversAndListeners() {
        Host h = Host.start("Boot");
        assertTrue(GulliverLite.PEHKUI_LOADED);
        assertSame(ModItems.SIZE_DEVICE, class_7923.field_41178.method_10223(id("size_device")));
        // These items are checked only for presence, not for identity with a ModItems field, and
        // each one's name is the failure message.
        for (String item : List.of("hidey_wand", "amethyst_stick", "hidey_hole_plate")) assertNotNull(class_7923.field_41178.method_10223(id(item)), item);
        assertSame(ModBlocks.HIDEY_MARKER, class_7923.field_41175.method_10223(id("hidey_marker")));
        assertSame(ModEffects.SHRINK, class_7923.field_41174.method_10223(id("shrink")));
        assertSame(ModEffects.GROW, class_7923.field_41174.method_10223(id("grow")));
        // Two prefixes times four suffixes make eight ids, one for each of the 8 entries counted
        // by the next assertion.
        for (String size : List.of("shrink", "grow"))
            for (String p : List.of("_2x", "_4x", "_8x", "_2x_long")) assertNotNull(class_7923.field_41179.method_10223(id(size + p)), size + p);
        assertEquals(8, class_1845.recipes().size());

        // Each command name must be a direct child of this root node; the aliases are only checked
        // to exist here, and where they lead is left to SizeCommandTest.
        var root = h.server.method_3734().method_9235().getRoot();
        for (String c : List.of("size", "shrink", "grow", "resetsize", "gulliverguide", "glguide")) assertNotNull(root.getChild(c), c);
        // containsAll lets other server receivers exist besides these three.
        assertTrue(ServerPlayNetworking.receivers().keySet().containsAll(Set.of(Net.BIRD_CTRL, Net.CARRY_CTRL, Net.THROW)));
        assertTrue(ClientPlayNetworking.receivers().containsKey(Net.CARRY_STATE));

        // Each count lines up by index with the events array below, so 5 belongs to
        // UseBlockCallback.EVENT and 1 to ServerPlayConnectionEvents.JOIN; reordering one array
        // without the other breaks the match.
        int[] expected = {5, 2, 2, 3, 2, 2, 3, 1, 3, 2};
        Event<?>[] events = {UseBlockCallback.EVENT, UseEntityCallback.EVENT, UseItemCallback.EVENT, AttackEntityCallback.EVENT,
                AttackBlockCallback.EVENT, PlayerBlockBreakEvents.BEFORE, ServerTickEvents.END_SERVER_TICK,
                ServerPlayConnectionEvents.JOIN, CommandRegistrationCallback.EVENT, ClientTickEvents.END_CLIENT_TICK};
        assertArrayEquals(expected, Arrays.stream(events).mapToInt(EventFactory::listenerCount).toArray());

        // Starting again (as a second test or a restart would) registers nothing twice.
        Host.start("Boot2");
        // Only UseBlockCallback is checked again, and 5 here means the second start added no
        // listener to it.
        assertEquals(5, EventFactory.listenerCount(UseBlockCallback.EVENT));
    }

    @Test
    void dataDeclaresThePocketWorldAndTheBuiltinPackIsEnabled() {
        Host h = Host.start("Data");
        // A declared key resolves to a world while an undeclared key in the same registry gives
        // null, so this lookup does not create worlds on demand.
        assertNotNull(h.server.method_3847(HideyHomes.ANT_DIM));
        assertNull(h.server.method_3847(class_5321.method_29179(class_7924.field_41223, id("undeclared"))));
        // orElseThrow fails the test if no builtin pack carries this id.
        var pack = ResourceManagerHelper.builtinPacks().stream().filter(p -> p.id().equals(id("ant_pockets_pack"))).findFirst().orElseThrow();
        assertTrue(pack.enabled());
        assertEquals("gulliverlite", pack.container().getMetadata().getId());
    }

    @Test
    void mixinsAreApplied() {
        Host h = Host.start("Mixins");
        class_1531 stand = new class_1531(h.player.method_37908(), 0, 64, 0);
        ((ArmorStandEntityAccessor) stand).gulliverlite$setMarker(true);
        assertTrue(stand.method_6912());

        // Each row gives a class name first and handler names after it; class_1297 carries five of
        // them.
        String[][] handlers = {
                {"net.minecraft.class_1297", "restoreBirdGravityWhenNotRidden", "offsetTinyRider", "holdPassengerInFront", "modifyPitchForScale", "noPushWhenCarried"},
                {"net.minecraft.class_1309", "controlBirdWhileRidden", "hideTinyFromVision", "climbWithSlime"},
                {"net.minecraft.class_1428", "offsetTinyRider"}, {"net.minecraft.class_1531", "lowerPad"},
                {"net.minecraft.class_1671", "mountSmallPlayers"}, {"net.minecraft.class_1690", "raftTick", "raftSeat"},
                {"net.minecraft.class_1792", "raftOnUse"}, {"net.minecraft.class_1787", "startGrapple"}};
        for (String[] t : handlers) {
            List<String> names = Arrays.stream(forName(t[0]).getDeclaredMethods()).map(java.lang.reflect.Method::getName).toList();
            for (int i = 1; i < t.length; i++) {
                String handler = t[i];
                // The check matches by substring, so a handler whose merged name has extra text
                // around it still passes.
                assertTrue(names.stream().anyMatch(n -> n.contains(handler)), t[0] + " lacks " + handler);
            }
        }
    }

    private static Class<?> forName(String name) {
        // A missing class is rethrown as an AssertionError, which fails the test with the lookup
        // error as its cause.
        try { return Class.forName(name); } catch (ClassNotFoundException e) { throw new AssertionError(e); }
    }
}
