// Stand-in for Minecraft 1.20.1 CatEntity (class_1451).
package net.minecraft;

public class class_1451 extends class_1308 {
    public class_1451(class_1299<? extends class_1451> type, class_1937 world) { super(type, world); }
    /**
     * This stub alone has a world-only constructor; Minecraft's CatEntity also needs the entity
     * type.
     */
    public class_1451(class_1937 world) { this(class_1299.CAT, world); }
}
