// Stand-in for Minecraft 1.20.1 ServerPlayerEntity (class_3222): a connected player on the server. What
// the player is told is kept: chat lines and action-bar lines.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    public class_3244 field_13987;
    public final List<class_2561> chatMessages = new ArrayList<>();
    public final List<class_2561> actionBarMessages = new ArrayList<>();
    private int permissionLevel;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
        this.field_13987 = new class_3244(this);
    }

    @Override public MinecraftServer method_5682() { return server; }
    public class_3218 method_51469() { return (class_3218) method_37908(); }

    public int getPermissionLevel() { return permissionLevel; }
    public void setPermissionLevel(int level) { permissionLevel = level; }

    /**
     * Keeps the message in a list rather than sending a packet to the client.
     */
    @Override public void method_7353(class_2561 message, boolean overlay) {
        (overlay ? actionBarMessages : chatMessages).add(message);
    }
    /** ServerPlayerEntity.sendMessage(Text): a chat line. */
    public void method_43496(class_2561 message) { method_7353(message, false); }

    public void method_14251(class_3218 target, double x, double y, double z, float yaw, float pitch) {
        if (target != method_37908()) {
            if (method_5765()) method_5848();
            method_51469().removePlayer(this);
            method_51502(target);
            target.addPlayer(this);
        }
        method_5808(x, y, z, yaw, pitch);
    }
    /** ServerPlayerEntity.writeCustomDataToNbt: the world the player is in, read back when they connect. */
    @Override protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10582("Dimension", method_37908().method_27983().method_29177().toString());
    }
    @Override public void method_5859(double x, double y, double z) {
        field_13987.method_14363(x, y, z, method_36454(), method_36455());
    }
}
