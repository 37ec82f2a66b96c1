// Stand-in for Minecraft 1.20.1 VoxelShape (class_265): a union of boxes in block-local units.
package net.minecraft;

import java.util.List;

public class class_265 {
    private final List<class_238> boxes;

    public class_265(List<class_238> boxes) { this.boxes = List.copyOf(boxes); }

    public boolean method_1110() { return boxes.isEmpty(); }
    /** VoxelShape.getBoundingBoxes. */
    public List<class_238> method_1090() { return boxes; }
    /** VoxelShape.offset. */
    public class_265 method_1096(double x, double y, double z) { return new class_265(boxes.stream().map(b -> b.method_989(x, y, z)).toList()); }
    /** VoxelShape.getMax(Direction.Axis.Y), as a plain top height. */
    public double maxY() { return boxes.stream().mapToDouble(b -> b.maxY).max().orElse(0); }
    public boolean isFullCube() {
        return boxes.size() == 1 && boxes.get(0).minX == 0 && boxes.get(0).minY == 0 && boxes.get(0).minZ == 0
                && boxes.get(0).maxX == 1 && boxes.get(0).maxY == 1 && boxes.get(0).maxZ == 1;
    }
}
