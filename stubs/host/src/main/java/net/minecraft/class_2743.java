// Stand-in for Minecraft 1.20.1 EntityVelocityUpdateS2CPacket (class_2743).
package net.minecraft;

/**
 * Doubles kept; the game clamps and quantizes.
 */
public record class_2743(int id, double velocityX, double velocityY, double velocityZ) implements class_2596 {
    public class_2743(class_1297 entity) {
        this(entity.method_5628(), entity.method_18798().field_1352, entity.method_18798().field_1351, entity.method_18798().field_1350);
    }
}
