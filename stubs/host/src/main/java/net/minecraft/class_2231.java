// Stand-in for Minecraft 1.20.1 AbstractPressurePlateBlock (class_2231): a thin plate whose scheduled
// tick sets its output from the living entities standing on it; it powers its neighbours weakly and the
// block below it strongly, and a change of output updates the neighbours of both.
package net.minecraft;

public abstract class class_2231 extends class_2248 {
    private static final class_265 SHAPE = class_2248.method_9541(1, 0, 1, 15, 1, 15);

    protected class_2231(class_4970.class_2251 settings) { super(settings.method_9634()); }

    protected abstract int output(class_2680 state);
    protected abstract class_2680 withOutput(class_2680 state, int output);
    protected abstract int outputFor(int entitiesOnPlate);

    @Override public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return SHAPE; }

    @Override public void method_9588(class_2680 state, class_3218 world, class_2338 pos) {
        class_238 box = new class_238(pos.method_10263() + 0.0625, pos.method_10264(), pos.method_10260() + 0.0625,
                pos.method_10263() + 0.9375, pos.method_10264() + 0.25, pos.method_10260() + 0.9375);
        int count = world.method_8333(null, box, e -> e instanceof class_1309).size();
        int out = outputFor(count);
        if (out != output(state)) {
            world.method_8652(pos, withOutput(state, out), 2);
            world.method_8452(pos, this);
            world.method_8452(pos.method_10074(), this);
        }
        if (out > 0) world.method_39279(pos, this, 10);
    }
    @Override public int getWeakRedstonePower(class_2680 state, class_2338 pos, class_2350 direction) { return output(state); }
    @Override public int getStrongRedstonePower(class_2680 state, class_2338 pos, class_2350 direction) {
        return direction == class_2350.field_11036 ? output(state) : 0;
    }
}
