// Stand-in for Minecraft 1.20.1 AbstractBlock (class_4970), its Settings (class_2251) and
// AbstractBlockState (class_4971): the block behaviour the host and the mod call.
package net.minecraft;

import java.util.Map;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) { this.settings = settings; }

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return class_259.method_1077(); }
    /** AbstractBlock.getCollisionShape: the outline, or nothing for a block without collision. */
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.collidable ? method_9530(state, world, pos, context) : class_259.method_1073();
    }
    public class_3610 method_9545(class_2680 state) { return class_3612.EMPTY.method_15785(); }
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                  class_1936 world, class_2338 pos, class_2338 neighborPos) { return state; }
    public boolean method_9522(class_2680 state, class_2680 stateFrom, class_2350 direction) { return false; }
    /** AbstractBlock.onUse: a plain block does nothing when used. */
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }
    /** AbstractBlock.scheduledTick (the random source is left out). */
    public void method_9588(class_2680 state, class_3218 world, class_2338 pos) {}
    /** AbstractBlock.neighborUpdate: the block at sourcePos beside this one changed. */
    public void neighborUpdate(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos) {}
    /** AbstractBlock.getWeakRedstonePower and getStrongRedstonePower, asked from the side that direction points away from. */
    public int getWeakRedstonePower(class_2680 state, class_2338 pos, class_2350 direction) { return 0; }
    public int getStrongRedstonePower(class_2680 state, class_2338 pos, class_2350 direction) { return 0; }

    public static class class_2251 {
        boolean collidable = true;
        boolean opaque = true;
        float hardness, resistance;
        boolean dropsNothing;

        public static class_2251 method_9637() { return new class_2251(); }
        public class_2251 method_9634() { collidable = false; opaque = false; return this; }
        public class_2251 method_22488() { opaque = false; return this; }
        /**
         * A negative resistance is kept as given in this stub, unlike Minecraft, which clamps it
         * to zero.
         */
        public class_2251 method_9629(float hardness, float resistance) { this.hardness = hardness; this.resistance = resistance; return this; }
        public class_2251 method_42327() { dropsNothing = true; return this; }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) { super(block, entries); }

        public class_2248 method_26204() { return owner; }
        public boolean method_27852(class_2248 block) { return owner == block; }
        public boolean method_26164(class_6862<class_2248> tag) { return tag.contains(owner); }
        /**
         * Only this one block counts as air here; Minecraft also counts cave air and void air.
         */
        public boolean method_26215() { return owner == class_2246.field_10124; }
        public boolean method_26225() { return owner.settings.opaque; }
        /**
         * This stub tests the outline shape, so a block without collision but with a full outline
         * counts as a full cube; Minecraft tests the collision shape.
         */
        public boolean method_26234(class_1922 world, class_2338 pos) { return method_26172(world, pos).isFullCube(); }
        public boolean method_26216(class_1922 world, class_2338 pos) { return method_26225() && method_26234(world, pos); }
        public class_3610 method_26227() { return owner.method_9545((class_2680) this); }
        public class_265 method_26172(class_1922 world, class_2338 pos) { return owner.method_9530((class_2680) this, world, pos, class_3726.method_16194()); }
        public class_265 method_26220(class_1922 world, class_2338 pos) { return owner.method_9549((class_2680) this, world, pos, class_3726.method_16194()); }
    }
}
