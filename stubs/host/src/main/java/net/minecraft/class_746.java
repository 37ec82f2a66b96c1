// Stand-in for Minecraft 1.20.1 ClientPlayerEntity (class_746): the integrated client's copy of its
// server player; each client tick it takes the server player's position, look and vehicle.
package net.minecraft;

public class class_746 extends class_1657 {
    private final class_3222 serverPlayer;

    public class_746(class_3222 serverPlayer) {
        super(serverPlayer.method_37908(), serverPlayer.method_5820());
        this.serverPlayer = serverPlayer;
        method_5826(serverPlayer.method_5667());
        syncFromServer();
    }

    public class_3222 serverPlayer() { return serverPlayer; }
    @Override public class_1297 syncedFrom() { return serverPlayer; }

    public void syncFromServer() {
        method_51502(serverPlayer.method_37908());
        method_5808(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(), serverPlayer.method_36454(), serverPlayer.method_36455());
        method_5660(serverPlayer.method_5715());
        mirrorVehicle(serverPlayer.method_5854());
    }
}
