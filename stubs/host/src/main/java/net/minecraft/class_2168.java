// Stand-in for Minecraft 1.20.1 ServerCommandSource (class_2168): who runs a command, with what
// permission level. Feedback to a player goes to their chat; to the console, to the server's console
// output. Feedback broadcast to ops also reaches the other operators online.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_2172 {
    private final MinecraftServer server;
    private final class_1297 entity;
    private final int level;
    private final String name;

    public class_2168(MinecraftServer server, class_1297 entity, int level, String name) {
        this.server = server; this.entity = entity; this.level = level; this.name = name;
    }

    public static class_2168 ofPlayer(class_3222 player) {
        return new class_2168(player.method_5682(), player, player.getPermissionLevel(), player.method_5820());
    }
    public static class_2168 console(MinecraftServer server) { return new class_2168(server, null, 4, "Server"); }

    public class_1297 method_9228() { return entity; }
    public class_3222 method_44023() { return entity instanceof class_3222 p ? p : null; }
    public MinecraftServer method_9211() { return server; }
    /** ServerCommandSource.getWorld. */
    public class_3218 method_9225() { return entity != null ? (class_3218) entity.method_37908() : server.method_30002(); }
    /** ServerCommandSource.getPosition. */
    public class_243 method_9222() { return entity != null ? entity.method_19538() : class_243.field_1353; }
    public String getName() { return name; }
    @Override public boolean method_9259(int level) { return this.level >= level; }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        class_2561 text = feedback.get();
        tell(text);
        // Ops here are the online players, other than the source, with permission level 2 or more,
        // and no game rule is checked; the game picks players on its operator list and applies its
        // command-feedback and admin-log game rules.
        if (broadcastToOps)
            for (class_3222 op : server.method_3760().method_14571())
                if (op != entity && op.getPermissionLevel() >= 2) op.method_7353(class_2561.method_43470("[" + name + ": " + text.getString() + "]").method_27692(class_124.field_1080), false);
    }
    /** ServerCommandSource.sendError. */
    public void method_9213(class_2561 message) { tell(class_2561.method_43470(message.getString()).method_27692(class_124.field_1061)); }

    private void tell(class_2561 text) {
        if (entity instanceof class_3222 p) p.method_7353(text, false);
        else if (entity == null) server.consoleOutput.add(text);
    }
}
