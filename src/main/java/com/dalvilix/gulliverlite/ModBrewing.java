/*
 * Adds brewing recipes, each as input potion, ingredient item and output potion. One base potion
 * turns into SHRINK_2X or GROW_2X depending on the ingredient, class_1802.field_8601 steps 2x to
 * 4x to 8x, and class_1802.field_8725 turns 2x into the long form. The ModPotions fields stay null
 * until ModPotions.register() runs, so that call has to come first.
 */
package com.dalvilix.gulliverlite;

import net.minecraft.class_1802;
import net.minecraft.class_1845;
import net.minecraft.class_1847;

public class ModBrewing {
  public static void register() {
    class_1845.method_8074(class_1847.field_8999, class_1802.field_8680, ModPotions.SHRINK_2X);
    class_1845.method_8074(ModPotions.SHRINK_2X, class_1802.field_8601, ModPotions.SHRINK_4X);
    class_1845.method_8074(ModPotions.SHRINK_4X, class_1802.field_8601, ModPotions.SHRINK_8X);
    class_1845.method_8074(ModPotions.SHRINK_2X, class_1802.field_8725, ModPotions.SHRINK_2X_LONG);

    class_1845.method_8074(class_1847.field_8999, class_1802.field_8777, ModPotions.GROW_2X);
    class_1845.method_8074(ModPotions.GROW_2X, class_1802.field_8601, ModPotions.GROW_4X);
    class_1845.method_8074(ModPotions.GROW_4X, class_1802.field_8601, ModPotions.GROW_8X);
    class_1845.method_8074(ModPotions.GROW_2X, class_1802.field_8725, ModPotions.GROW_2X_LONG);
  }
}
