// Stand-in for Minecraft 1.20.1 ArmorMaterials (class_1740). GOLD carries its intermediary name.
package net.minecraft;

public enum class_1740 implements class_1741 { LEATHER, IRON, field_7895, DIAMOND }
