// Stand-in for Minecraft 1.20.1 BlockBreakingProgressS2CPacket (class_2620); progress -1 clears the cracks.
package net.minecraft;

public record class_2620(int entityId, class_2338 pos, int progress) implements class_2596 {}
