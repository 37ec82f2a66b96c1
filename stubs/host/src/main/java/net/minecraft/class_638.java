// Stand-in for Minecraft 1.20.1 ClientWorld (class_638): the integrated client's view of the server world
// its player is in (the same blocks and entities).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
    private final class_746 player;

    public class_638(class_746 player) { super(player.serverPlayer().method_37908().method_27983(), true); this.player = player; }

    private class_1937 viewed() { return player.serverPlayer().method_37908(); }
    @Override public class_2680 method_8320(class_2338 pos) { return viewed().method_8320(pos); }
    @Override public class_1297 method_8469(int id) { return viewed().method_8469(id); }
    @Override public long method_8510() { return viewed().method_8510(); }
    @Override public MinecraftServer method_8503() { return null; }
}
