// Stand-in for Minecraft 1.20.1 EntityType (class_1299): a name and the entity's size. ARMOR_STAND carries
// its intermediary name; the others the host spawns are named by their registered names.
package net.minecraft;

public final class class_1299<T extends class_1297> {
    private final String id;
    public final float width, height;

    private class_1299(String id, float width, float height) { this.id = id; this.width = width; this.height = height; }

    /**
     * No factory is kept, so these types cannot create entities the way Minecraft's
     * EntityType.create does.
     */
    public static final class_1299<class_1531> field_6131 = new class_1299<>("armor_stand", 0.5f, 1.975f);
    public static final class_1299<class_1657> PLAYER = new class_1299<>("player", 0.6f, 1.8f);
    public static final class_1299<class_1453> PARROT = new class_1299<>("parrot", 0.5f, 0.9f);
    public static final class_1299<class_1428> CHICKEN = new class_1299<>("chicken", 0.4f, 0.7f);
    public static final class_1299<class_1420> BAT = new class_1299<>("bat", 0.5f, 0.9f);
    public static final class_1299<class_1628> SPIDER = new class_1299<>("spider", 1.4f, 0.9f);
    public static final class_1299<class_1451> CAT = new class_1299<>("cat", 0.6f, 0.7f);
    public static final class_1299<class_1690> BOAT = new class_1299<>("boat", 1.375f, 0.5625f);
    public static final class_1299<class_1542> ITEM = new class_1299<>("item", 0.25f, 0.25f);
    public static final class_1299<class_1533> ITEM_FRAME = new class_1299<>("item_frame", 0.5f, 0.5f);
    public static final class_1299<class_1536> FISHING_BOBBER = new class_1299<>("fishing_bobber", 0.25f, 0.25f);
    public static final class_1299<class_1671> FIREWORK_ROCKET = new class_1299<>("firework_rocket", 0.25f, 0.25f);

    public String getId() { return id; }
    @Override public String toString() { return "minecraft:" + id; }
}
