// Stand-in for Minecraft 1.20.1 AbstractDecorationEntity (class_1530): hangs on the block it is attached to.
package net.minecraft;

public abstract class class_1530 extends class_1297 {
    protected class_2338 attachmentPos;

    protected class_1530(class_1299<? extends class_1530> type, class_1937 world, class_2338 pos) {
        super(type, world);
        this.attachmentPos = pos;
        method_5814(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
    }

    public class_2338 method_6896() { return attachmentPos; }
}
