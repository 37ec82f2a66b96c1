// Stand-in for Minecraft 1.20.1 BlockUpdateS2CPacket (class_2626): the block state at a position.
package net.minecraft;

public record class_2626(class_2338 pos, class_2680 state) implements class_2596 {
    public class_2626(class_1922 world, class_2338 pos) { this(pos, world.method_8320(pos)); }
}
