// Stand-in for Minecraft 1.20.1 ClientPlayNetworkHandler (class_634): the client's connection.
package net.minecraft;

public class class_634 {
    private final class_3222 serverPlayer;

    public class_634(class_3222 serverPlayer) { this.serverPlayer = serverPlayer; }
    /** The player this connection is for on the (integrated) server. */
    public class_3222 serverPlayer() { return serverPlayer; }
}
