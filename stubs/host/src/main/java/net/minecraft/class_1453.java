// Stand-in for Minecraft 1.20.1 ParrotEntity (class_1453).
package net.minecraft;

public class class_1453 extends class_1308 {
    public class_1453(class_1299<? extends class_1453> type, class_1937 world) { super(type, world); }
    /**
     * This stub alone has a world-only constructor; Minecraft's ParrotEntity also needs the entity
     * type.
     */
    public class_1453(class_1937 world) { this(class_1299.PARROT, world); }
}
