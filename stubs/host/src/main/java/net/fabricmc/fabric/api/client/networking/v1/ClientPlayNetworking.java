// Stand-in for Fabric API's ClientPlayNetworking: client receivers by channel; packets sent from the
// client go in-process to the server receiver, with the connection's player.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {}

    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new ConcurrentHashMap<>();

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }
    public static Map<class_2960, PlayChannelHandler> receivers() { return Map.copyOf(RECEIVERS); }

    public static void send(class_2960 channel, class_2540 buf) {
        class_310 client = class_310.method_1551();
        if (client == null || client.method_1562() == null) throw new IllegalStateException("Cannot send packets when not in game!");
        class_3222 player = client.method_1562().serverPlayer();
        byte[] data = new byte[buf.unwrap().readableBytes()];
        buf.unwrap().getBytes(buf.unwrap().readerIndex(), data);
        ServerPlayNetworking.deliver(player.method_5682(), player, channel, new class_2540(Unpooled.wrappedBuffer(data)));
    }

    public static void deliver(class_310 client, class_2960 channel, class_2540 buf) {
        PlayChannelHandler h = RECEIVERS.get(channel);
        // Fabric runs client receivers on the network thread, but this stub calls the handler
        // directly on the thread that delivered the packet.
        if (h != null) h.receive(client, client.method_1562(), buf, ClientPlayNetworking::send);
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
