/*
 * Defines eight potions, each wrapping one effect instance that uses ModEffects.SHRINK or
 * ModEffects.GROW, and registers them under gulliverlite ids. The amplifier sets the step: 0, 1
 * and 2 go with the 2x, 4x and 8x names. The _LONG forms keep amplifier 0 and double the duration.
 * The public fields stay null until register() runs.
 */
package com.dalvilix.gulliverlite;

import net.minecraft.class_1293;
import net.minecraft.class_1842;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModPotions {
  /**
   * Durations in ticks, at 20 ticks per second: 20*60*5 = 6000 is five minutes and 20*60*10 =
   * 12000 is ten.
   */
  private static final int TICKS_5M = 20*60*5;
  private static final int TICKS_10M = 20*60*10;

  public static class_1842 SHRINK_2X;
  public static class_1842 SHRINK_4X;
  public static class_1842 SHRINK_8X;
  public static class_1842 SHRINK_2X_LONG;
  public static class_1842 GROW_2X;
  public static class_1842 GROW_4X;
  public static class_1842 GROW_8X;
  public static class_1842 GROW_2X_LONG;

  public static void register() {
    SHRINK_2X = register("shrink_2x", new class_1293(ModEffects.SHRINK, TICKS_5M, 0));
    SHRINK_4X = register("shrink_4x", new class_1293(ModEffects.SHRINK, TICKS_5M, 1));
    SHRINK_8X = register("shrink_8x", new class_1293(ModEffects.SHRINK, TICKS_5M, 2));
    SHRINK_2X_LONG = register("shrink_2x_long", new class_1293(ModEffects.SHRINK, TICKS_10M, 0));

    GROW_2X = register("grow_2x", new class_1293(ModEffects.GROW, TICKS_5M, 0));
    GROW_4X = register("grow_4x", new class_1293(ModEffects.GROW, TICKS_5M, 1));
    GROW_8X = register("grow_8x", new class_1293(ModEffects.GROW, TICKS_5M, 2));
    GROW_2X_LONG = register("grow_2x_long", new class_1293(ModEffects.GROW, TICKS_10M, 0));
  }

  /**
   * Wraps the single effect instance in a new class_1842 and returns what the registry call
   * returns, which the caller stores in the matching public field.
   */
  private static class_1842 register(String id, class_1293 inst) {
    return class_2378.method_10230(class_7923.field_41179, new class_2960("gulliverlite", id),
        new class_1842(inst));
  }
}
