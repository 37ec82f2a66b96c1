// Stand-in for Fabric API's ServerPlayNetworking: server receivers by channel; packets sent to a player
// go in-process to the integrated client connected as that player (and are kept in the player's log).
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new ConcurrentHashMap<>();
    public record Sent(class_3222 player, class_2960 channel, byte[] data) {}
    public static final List<Sent> SENT = new ArrayList<>();

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }
    public static Map<class_2960, PlayChannelHandler> receivers() { return Map.copyOf(RECEIVERS); }

    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        byte[] data = new byte[buf.unwrap().readableBytes()];
        buf.unwrap().getBytes(buf.unwrap().readerIndex(), data);
        SENT.add(new Sent(player, channel, data));
        class_310 client = class_310.method_1551();
        if (client != null && client.method_1562() != null && client.method_1562().serverPlayer() == player)
            ClientPlayNetworking.deliver(client, channel, new class_2540(Unpooled.wrappedBuffer(data)));
    }

    /** A packet from the player's client reaches the receiver for its channel; an unknown channel is dropped. */
    public static void deliver(MinecraftServer server, class_3222 player, class_2960 channel, class_2540 buf) {
        PlayChannelHandler h = RECEIVERS.get(channel);
        if (h != null) h.receive(server, player, player.field_13987, buf, (c, b) -> send(player, c, b));
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }
}
