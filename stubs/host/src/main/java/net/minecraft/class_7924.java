// Stand-in for Minecraft 1.20.1 RegistryKeys (class_7924).
package net.minecraft;

/**
 * This stub declares only seven registry keys, while Minecraft's RegistryKeys declares one for
 * each of its registries.
 */
public final class class_7924 {
    private class_7924() {}
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.method_29180(new class_2960("dimension"));
    public static final class_5321<class_2378<class_2248>> BLOCK = class_5321.method_29180(new class_2960("block"));
    public static final class_5321<class_2378<class_1792>> ITEM = class_5321.method_29180(new class_2960("item"));
    public static final class_5321<class_2378<class_1291>> STATUS_EFFECT = class_5321.method_29180(new class_2960("mob_effect"));
    public static final class_5321<class_2378<class_1842>> POTION = class_5321.method_29180(new class_2960("potion"));
    public static final class_5321<class_2378<class_8110>> DAMAGE_TYPE = class_5321.method_29180(new class_2960("damage_type"));
    public static final class_5321<class_2378<class_1761>> ITEM_GROUP = class_5321.method_29180(new class_2960("creative_mode_tab"));
}
