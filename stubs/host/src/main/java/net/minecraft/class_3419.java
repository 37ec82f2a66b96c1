// Stand-in for Minecraft 1.20.1 SoundCategory (class_3419). BLOCKS and PLAYERS carry the intermediary
// names the mod uses; NEUTRAL, the host's default for entities, is named by its registered name.
package net.minecraft;

public enum class_3419 {
    field_15245, NEUTRAL, field_15248
}
