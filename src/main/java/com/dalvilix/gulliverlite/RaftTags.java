/*
 * Writes true under the LILYPAD_RAFT key of a class_2487, and is() reads that key back as a
 * boolean.
 */
package com.dalvilix.gulliverlite;

import net.minecraft.class_2487;

public final class RaftTags {
  public static final String LILYPAD_RAFT = "gulliverlite.LilypadRaft";
  private RaftTags() {}

  public static void tag(class_2487 nbt) {
    nbt.method_10556(LILYPAD_RAFT, true);
  }

  public static boolean is(class_2487 nbt) {
    return nbt.method_10577(LILYPAD_RAFT);
  }
}
