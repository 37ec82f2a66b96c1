// Stand-in for Minecraft 1.20.1 StatusEffectCategory (class_4081). NEUTRAL carries its intermediary name.
package net.minecraft;

public enum class_4081 { BENEFICIAL, HARMFUL, field_18273 }
