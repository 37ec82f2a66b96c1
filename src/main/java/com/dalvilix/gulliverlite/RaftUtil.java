/*
 * Marks an entity by adding the string TAG with method_5780, and isRaft checks whether
 * method_5752's collection contains TAG. LilypadRaftHandler marks each raft it spawns.
 */
package com.dalvilix.gulliverlite;

import net.minecraft.class_1297;

public final class RaftUtil {
  public static final String TAG = "gulliverlite.lilypad_raft";

  public static void mark(class_1297 e) {
    e.method_5780(TAG);
  }

  public static boolean isRaft(class_1297 e) {
    return e.method_5752().contains(TAG);
  }

  private RaftUtil() {}
}
