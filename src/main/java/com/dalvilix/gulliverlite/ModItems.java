/*
 * Creates the four item instances when the class loads. registerAll() adds each one to the
 * class_7923.field_41178 registry under a gulliverlite id, then adds listeners that put
 * SIZE_DEVICE and HIDEY_WAND into the class_7706.field_41060 entries and AMETHYST_STICK into the
 * class_7706.field_41062 entries. HIDEY_HOLE_PLATE is registered but is added to no group here.
 */
package com.dalvilix.gulliverlite;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class ModItems {
  /**
   * SIZE_DEVICE and HIDEY_WAND are both capped at a stack size of 1, each through a different
   * settings builder.
   */
  public static final class_1792 SIZE_DEVICE = new SizeDeviceItem(new FabricItemSettings().maxCount(1));
  public static class_1792 HIDEY_WAND = new HideyWandItem(new class_1792.class_1793().method_7889(1));
  public static class_1792 HIDEY_HOLE_PLATE = new class_1792(new class_1792.class_1793());
  public static class_1792 AMETHYST_STICK = new AmethystStickItem(new class_1792.class_1793());

  public static void registerAll() {
    class_2378.method_10230(class_7923.field_41178, new class_2960("gulliverlite", "size_device"), SIZE_DEVICE);
    class_2378.method_10230(class_7923.field_41178, new class_2960("gulliverlite", "hidey_wand"), HIDEY_WAND);
    class_2378.method_10230(class_7923.field_41178, new class_2960("gulliverlite", "amethyst_stick"), AMETHYST_STICK);
    class_2378.method_10230(class_7923.field_41178, new class_2960("gulliverlite", "hidey_hole_plate"), HIDEY_HOLE_PLATE);
    // Each listener appends its item only when that group's entries are built, so registerAll has
    // to run before then.
    ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(content -> content.method_45421(SIZE_DEVICE));
    ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(content -> content.method_45421(HIDEY_WAND));
    ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(content -> content.method_45421(AMETHYST_STICK));
  }
}
