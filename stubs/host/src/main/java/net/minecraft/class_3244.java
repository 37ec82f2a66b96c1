// Stand-in for Minecraft 1.20.1 ServerPlayNetworkHandler (class_3244): the player's connection; the
// packets sent to the player are kept in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3244 implements class_5629 {
    public final class_3222 field_14140;
    public final List<class_2596> sentPackets = new ArrayList<>();

    public class_3244(class_3222 player) { this.field_14140 = player; }

    @Override public void method_14364(class_2596 packet) { sentPackets.add(packet); }
    /** ServerPlayNetworkHandler.requestTeleport. */
    public void method_14363(double x, double y, double z, float yaw, float pitch) { field_14140.method_5808(x, y, z, yaw, pitch); }
}
