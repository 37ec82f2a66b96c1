// Stand-in for Minecraft 1.20.1 DamageSources (class_8109).
package net.minecraft;

public class class_8109 {
    public class_1282 method_48802(class_1657 player) { return new class_1282(class_8111.PLAYER_ATTACK, player); }
    /** DamageSources.fireworks: the rocket is the direct source, its owner the attacker. */
    public class_1282 method_48805(class_1671 firework, class_1297 attacker) { return new class_1282(class_8111.field_42324, attacker); }
}
