/*
 * Keeps a per-player tick deadline in a concurrent map: grantProtection stores nowTick + 60, and
 * isProtected compares that with the player's world time from method_8510. The ALLOW_DAMAGE
 * listener blocks damage only when the target is a class_1657, the source matches
 * class_8111.field_42324 and isProtected is true.
 */
package com.dalvilix.gulliverlite;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1657;
import net.minecraft.class_8111;

public final class RocketRideHandler {
  private RocketRideHandler() {}

  private static final long PROTECT_TICKS = 60L;
  private static final Map<UUID, Long> FIREWORK_PROTECT_UNTIL = new ConcurrentHashMap<>();

  /**
   * A protected rider takes no firework damage.
   */
  public static void register() {
    ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) ->
        !(entity instanceof class_1657 p && source.method_49708(class_8111.field_42324) && isProtected(p)));
  }

  /**
   * nowTick is compared against method_8510 of the player's world. For example, a grant at tick
   * 1000 stores 1060 and protects through tick 1059.
   */
  public static void grantProtection(class_1657 p, long nowTick) {
    FIREWORK_PROTECT_UNTIL.put(p.method_5667(), nowTick + PROTECT_TICKS);
  }

  public static boolean isProtected(class_1657 p) {
    long now = p.method_37908().method_8510();
    Long until = FIREWORK_PROTECT_UNTIL.get(p.method_5667());
    // A missing entry, or a deadline at or before the current tick, gives false.
    return until != null && until > now;
  }
}
