// Stand-in for Minecraft 1.20.1 CollisionView (class_1941).
package net.minecraft;

public interface class_1941 extends class_1922 {
    Iterable<class_265> method_20812(class_1297 entity, class_238 box);
}
