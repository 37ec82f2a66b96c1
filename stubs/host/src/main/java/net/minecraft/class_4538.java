// Stand-in for Minecraft 1.20.1 WorldView (class_4538).
package net.minecraft;

public interface class_4538 extends class_1922 {
    boolean method_22347(class_2338 pos);
    boolean method_8608();
}
