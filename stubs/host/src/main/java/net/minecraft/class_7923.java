// Stand-in for Minecraft 1.20.1 Registries (class_7923): the registries the mod writes to.
package net.minecraft;

public final class class_7923 {
    private class_7923() {}
    public static final class_2378<class_1291> field_41174 = new class_2378<>(class_7924.STATUS_EFFECT);
    public static final class_7922<class_2248> field_41175 = new class_7922<>(class_7924.BLOCK);
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_7924.ITEM);
    public static final class_7922<class_1842> field_41179 = new class_7922<>(class_7924.POTION);
}
