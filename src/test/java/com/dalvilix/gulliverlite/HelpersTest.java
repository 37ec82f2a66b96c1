/*
 * Tests TeleportUtil.teleport, which moves a player into another world at a block position facing
 * a side, and faceToYaw, which maps a side to a yaw, together with the RaftTags tag and check on
 * an NBT compound. Teleport into an unknown world key is expected to leave the player unchanged.
 */
package com.dalvilix.gulliverlite;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import standin.host.Host;

/** J30: TeleportUtil and RaftTags. */
class HelpersTest {
    @Test
    void teleportToAnotherWorldFacingTheSide() {
        Host h = Host.start("TpHelper");
        // The mod's data declares no second world here, so the server is started with one.
        h.server = new MinecraftServer(List.of(HideyHomes.ANT_DIM), h.saveStorage);
        class_3222 p = h.server.connect("TpHelper");
        // Fall distance and velocity are set up so the test can show that the teleport clears
        // both.
        p.field_6017 = 4;
        p.method_18800(0.3, -0.5, 0);
        TeleportUtil.teleport(p, HideyHomes.ANT_DIM, new class_2338(10, 40, -3), class_2350.field_11039);
        assertSame(h.server.method_3847(HideyHomes.ANT_DIM), p.method_37908());
        // The player lands at the block's centre in x and z, 0.01 above the block's y.
        assertEquals(new class_243(10.5, 40.01, -2.5), p.method_19538());
        assertEquals(90f, p.method_36454());
        assertEquals(0, p.field_6017);
        assertEquals(class_243.field_1353, p.method_18798());

        // The target world does not exist, so position and yaw stay as before.
        TeleportUtil.teleport(p, class_5321.method_29179(class_7924.field_41223, new class_2960("gulliverlite", "nowhere")), new class_2338(0, 0, 0), class_2350.field_11043);
        assertEquals(new class_243(10.5, 40.01, -2.5), p.method_19538());
        assertEquals(90f, p.method_36454());
    }

    @Test
    void faceYawsAndRaftTag() {
        // One yaw per side, indexed by ordinal: the first two sides map to 0, the others to 180,
        // 0, 90 and -90.
        float[] yaws = {0, 0, 180, 0, 90, -90};
        for (class_2350 d : class_2350.values()) assertEquals(yaws[d.ordinal()], TeleportUtil.faceToYaw(d), d.name());
        class_2487 nbt = new class_2487();
        assertFalse(RaftTags.is(nbt));
        RaftTags.tag(nbt);
        assertTrue(RaftTags.is(nbt));
    }
}
