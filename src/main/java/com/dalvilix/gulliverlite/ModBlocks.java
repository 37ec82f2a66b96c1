/*
 * Builds HIDEY_MARKER from default block settings when the class loads, and register() adds it to
 * the class_7923.field_41175 registry under gulliverlite:hidey_marker.
 */
package com.dalvilix.gulliverlite;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class ModBlocks {
  private ModBlocks() {}

  public static final class_2248 HIDEY_MARKER = new HideyMarkerBlock(class_4970.class_2251.method_9637());

  public static void register() {
    class_2378.method_10230(class_7923.field_41175, new class_2960("gulliverlite", "hidey_marker"), HIDEY_MARKER);
  }
}
