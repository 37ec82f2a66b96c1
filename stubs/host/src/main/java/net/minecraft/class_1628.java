// Stand-in for Minecraft 1.20.1 SpiderEntity (class_1628).
package net.minecraft;

/**
 * Constructors only; none of the real spider's wall climbing or behaviour.
 */
public class class_1628 extends class_1308 {
    public class_1628(class_1299<? extends class_1628> type, class_1937 world) { super(type, world); }
    public class_1628(class_1937 world) { this(class_1299.SPIDER, world); }
}
