package com.dalvilix.gulliverlite;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1657;

public final class RocketRideHandler {
  private RocketRideHandler() {}

  /**
   * 60 ticks is three seconds at 20 ticks per second.
   */
  private static final long PROTECT_TICKS = 60L;
  private static final Map<UUID, Long> FIREWORK_PROTECT_UNTIL = new ConcurrentHashMap<>();

  /**
   * nowTick must come from the same clock isProtected reads, the player's world time.
   */
  public static void grantProtection(class_1657 p, long nowTick) {
    FIREWORK_PROTECT_UNTIL.put(p.method_5667(), nowTick + PROTECT_TICKS);
  }

  public static boolean isProtected(class_1657 p) {
    long now = p.method_37908().method_8510();
    Long until = FIREWORK_PROTECT_UNTIL.get(p.method_5667());
    // Expiry is exclusive, so at exactly the stored tick protection is over.
    return until != null && until > now;
  }
}
