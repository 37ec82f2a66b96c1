// Stand-in for Minecraft 1.20.1 FireworkRocketEntity (class_1671): flies up with its riders for the flight time
// its stack gives (10 per Fireworks.Flight level plus one, and a random 0-11 ticks), then bursts and is removed.
// A burst with explosions in the stack damages each living entity within 5 blocks that it can see.
package net.minecraft;

import java.util.concurrent.ThreadLocalRandom;

public class class_1671 extends class_1676 {
    private int life;
    private final int lifeTime;
    private final class_1799 stack;

    public class_1671(class_1937 world, class_1297 owner, double x, double y, double z, class_1799 stack) {
        super(class_1299.FIREWORK_ROCKET, world);
        method_7432(owner);
        method_5814(x, y, z);
        method_18800(0, 0.05, 0);
        this.stack = stack.method_7972();
        int flight = 1 + (stack.method_7969() == null ? 0 : stack.method_7969().method_10562("Fireworks").method_10550("Flight"));
        lifeTime = 10 * flight + ThreadLocalRandom.current().nextInt(6) + ThreadLocalRandom.current().nextInt(7);
    }

    @Override public void method_5773() {
        super.method_5773();
        method_18799(method_18798().method_18805(1.15, 1.0, 1.15).method_1031(0, 0.04, 0));
        method_5784(class_1313.field_6308, method_18798());
        if (!method_37908().field_9236 && ++life > lifeTime) {
            explode();
            method_31472();
        }
    }

    private void explode() {
        class_2487 nbt = stack.method_7969();
        if (nbt == null || !(nbt.method_10562("Fireworks").method_10580("Explosions") instanceof class_2499 explosions) || explosions.isEmpty()) return;
        float damage = 5f + explosions.size() * 2;
        class_243 at = method_19538();
        class_238 reach = method_5829().method_1009(5, 5, 5);
        for (class_1297 e : method_37908().method_8333(this, reach, e -> e instanceof class_1309 && !e.method_7325())) {
            double distance = e.method_19538().method_1022(at);
            if (distance > 5) continue;
            for (int i = 0; i < 2; i++) {
                class_243 body = new class_243(e.method_23317(), e.method_23318() + e.method_17682() * 0.5 * i, e.method_23321());
                if (method_37908().raycastBlocks(at, body, false).method_17783() != class_239.class_240.field_1333) continue;
                e.method_5643(method_48923().method_48805(this, method_24921()), damage * (float) Math.sqrt((5 - distance) / 5));
                break;
            }
        }
    }
}
