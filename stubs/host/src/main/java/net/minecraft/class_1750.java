// Stand-in for Minecraft 1.20.1 ItemPlacementContext (class_1750): the position a block would be placed
// at is the one beside the clicked face.
package net.minecraft;

public class class_1750 extends class_1838 {
    private final class_2338 placementPos;

    public class_1750(class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(player.method_37908(), player, hand, stack, hit);
        this.placementPos = hit.method_17777().method_10093(hit.method_17780());
    }

    @Override public class_2338 method_8037() { return placementPos; }
}
