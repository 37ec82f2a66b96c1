// Stand-in for Minecraft 1.20.1 EquipmentSlot (class_1304). HEAD carries its intermediary name; the rest
// are named by their registered names.
package net.minecraft;

public enum class_1304 { MAINHAND, OFFHAND, FEET, LEGS, CHEST, field_6169 }
