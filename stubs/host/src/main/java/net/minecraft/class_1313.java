// Stand-in for Minecraft 1.20.1 MovementType (class_1313).
package net.minecraft;

public enum class_1313 { field_6308 }
