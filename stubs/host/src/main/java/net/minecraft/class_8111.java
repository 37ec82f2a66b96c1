// Stand-in for Minecraft 1.20.1 DamageTypes (class_8111): the keys of the damage types the host deals.
package net.minecraft;

public final class class_8111 {
    private class_8111() {}
    public static final class_5321<class_8110> PLAYER_ATTACK = class_5321.method_29179(class_7924.DAMAGE_TYPE, new class_2960("player_attack"));
    public static final class_5321<class_8110> field_42324 = class_5321.method_29179(class_7924.DAMAGE_TYPE, new class_2960("fireworks"));
}
