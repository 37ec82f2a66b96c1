// Stand-in for Minecraft 1.20.1 MinecraftClient (class_310): the integrated client with its player, world
// view, options' keys, crosshair target and connection. Its tick syncs the client player, aims the
// crosshair (4.5 blocks: blocks, then entities) and fires END_CLIENT_TICK.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public class_239 field_1765;
    private class_634 networkHandler;
    private final Deque<Runnable> tasks = new ArrayDeque<>();

    public class_310() { instance = this; }

    /** MinecraftClient.getInstance. */
    public static class_310 method_1551() { return instance; }

    /** Connects the client to its player on the integrated server. */
    public void connect(class_3222 serverPlayer) {
        field_1724 = new class_746(serverPlayer);
        field_1687 = new class_638(field_1724);
        networkHandler = new class_634(serverPlayer);
    }

    public class_634 method_1562() { return networkHandler; }

    /** MinecraftClient.disconnect: leaves the world; the client has no player, world or connection until it connects again. */
    public void method_18099() {
        field_1724 = null;
        field_1687 = null;
        networkHandler = null;
    }

    /** ThreadExecutor.execute: runs on the client thread at the next task pass. */
    public void execute(Runnable task) { tasks.add(task); }

    public void tick() {
        while (!tasks.isEmpty()) tasks.poll().run();
        if (field_1724 != null) {
            field_1724.syncFromServer();
            if (field_1687 == null || field_1687.method_27983() != field_1724.serverPlayer().method_37908().method_27983()) field_1687 = new class_638(field_1724);
            field_1765 = aim();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    private class_239 aim() {
        class_3222 p = field_1724.serverPlayer();
        class_243 eye = p.method_5836(1f), end = eye.method_1019(p.method_5828(1f).method_1021(4.5));
        class_3965 block = p.method_37908().raycastBlocks(eye, end, false);
        double reach = block.method_17783() == class_239.class_240.field_1332 ? block.method_17784().method_1022(eye) : 4.5;
        class_243 look = p.method_5828(1f);
        for (double d = 0; d <= reach; d += 0.05) {
            class_243 at = eye.method_1019(look.method_1021(d));
            for (class_1297 e : p.method_37908().entities())
                if (e != p && e != p.method_31483() && !e.method_31481() && e.method_5829().method_1006(at)) return new class_3966(e);
        }
        return block;
    }
}
