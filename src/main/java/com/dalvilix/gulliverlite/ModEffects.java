/*
 * Creates both size effects when the class loads, SHRINK as new SizeEffect(true) and GROW as new
 * SizeEffect(false). register() adds them under the ids gulliverlite:shrink and gulliverlite:grow.
 */
package com.dalvilix.gulliverlite;

import com.dalvilix.gulliverlite.effects.SizeEffect;

import net.minecraft.class_1291;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModEffects {
  public static class_1291 SHRINK = new SizeEffect(true);
  public static class_1291 GROW = new SizeEffect(false);

  public static void register() {
    class_2378.method_10230(class_7923.field_41174, new class_2960("gulliverlite", "shrink"), SHRINK);
    class_2378.method_10230(class_7923.field_41174, new class_2960("gulliverlite", "grow"), GROW);
  }
}
