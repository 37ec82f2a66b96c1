// Stand-in for Minecraft 1.20.1 StairsBlock (class_2510).
package net.minecraft;

public class class_2510 extends class_2248 {
    public class_2510(class_4970.class_2251 settings) { super(settings); }
}
