// Stand-in for Minecraft 1.20.1 DamageSource (class_1282): the key of its damage type and the attacker.
package net.minecraft;

public class class_1282 {
    private final class_5321<class_8110> type;
    private final class_1297 attacker;

    public class_1282(class_5321<class_8110> type, class_1297 attacker) { this.type = type; this.attacker = attacker; }
    /** DamageSource.getAttacker. */
    public class_1297 method_5529() { return attacker; }
    /** DamageSource.isOf. */
    public boolean method_49708(class_5321<class_8110> key) { return type == key; }
}
