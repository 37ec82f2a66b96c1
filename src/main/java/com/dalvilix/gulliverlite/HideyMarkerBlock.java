/*
 * A thin wall-plate block that attaches to the face of a solid neighbour, on a wall, a floor or a
 * ceiling. FACING is taken from the clicked face at placement and chooses both the plate's outline
 * and the neighbour that supports it. canRemain checks that support when the block is placed and
 * again on each neighbour update, and the block becomes air once the check fails. It can hold
 * water through WATERLOGGED, has no collision, and drops nothing.
 */
package com.dalvilix.gulliverlite;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_4970;

public class HideyMarkerBlock extends class_2248 implements class_3737 {
    public static final class_2753 FACING = class_2741.field_12525;
    public static final class_2746 WATERLOGGED = class_2741.field_12508;

    // Thin plates against blocks
    private static final class_265 NORTH = class_2248.method_9541(0,0,15,16,16,16);
    private static final class_265 SOUTH = class_2248.method_9541(0,0,0,16,16,1);
    private static final class_265 WEST  = class_2248.method_9541(15,0,0,16,16,16);
    private static final class_265 EAST  = class_2248.method_9541(0,0,0,1,16,16);
    /**
     * UP means the marker sits on top of a block, so its plate lies on the floor at y 0 to 1; DOWN
     * hangs from the block above at y 15 to 16.
     */
    private static final class_265 UP    = class_2248.method_9541(0,0,0,16,1,16);
    private static final class_265 DOWN  = class_2248.method_9541(0,15,0,16,16,16);

    public HideyMarkerBlock(class_4970.class_2251 settings) {
        super(settings
                .method_9634()
                .method_22488()
                .method_9629(-1.0f, 3_600_000.0F)    // unbreakable in survival
                .method_42327());      // we don't want loot
        // Default state faces north and is not waterlogged.
        method_9590(method_9595().method_11664().method_11657(FACING, class_2350.field_11043).method_11657(WATERLOGGED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Both properties have to be declared here before the constructor's default state can set
        // them.
        builder.method_11667(FACING, WATERLOGGED);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Six cases for the six directions, so every FACING value maps to a plate shape.
        return switch (state.method_11654(FACING)) {
            case field_11043 -> NORTH; case field_11035 -> SOUTH; case field_11039 -> WEST;
            case field_11034 -> EAST; case field_11036 -> UP; case field_11033 -> DOWN;
        };
    }

    @Override
    public boolean method_9579(class_2680 state, class_1922 world, class_2338 pos) {
        return true;
    }

    @Override
    public boolean method_9522(class_2680 state, class_2680 stateFrom, class_2350 direction) {
        // Never draw inter-block faces
        return true;
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // FACING takes the clicked face, so clicking the top of a block gives UP and a plate
        // resting on that block.
        class_2680 s = this.method_9564()
                .method_11657(FACING, ctx.method_8038())
                .method_11657(WATERLOGGED, false);
        // Returning null refuses the placement when the block behind the clicked face is not an
        // opaque full cube.
        return canRemain(ctx.method_8045(), ctx.method_8037(), s) ? s : null;
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                  class_1936 world, class_2338 pos, class_2338 neighborPos) {
        // Once the support stops passing, the marker is replaced by air on the next neighbour
        // update.
        if (!canRemain(world, pos, state)) return class_2246.field_10124.method_9564();
        // While waterlogged, a water tick is scheduled at water's own tick rate, so the water held
        // here keeps spreading after a neighbour changes.
        if (state.method_11654(WATERLOGGED)) world.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(world));
        return state;
    }

    @Override
    public class_3610 method_9545(class_2680 state) {
        // Reports still water when waterlogged, otherwise the parent block's fluid state.
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    /**
     * The support is the neighbour on the side opposite FACING, which must be an opaque full cube
     * there.
     */
    private boolean canRemain(class_1936 world, class_2338 pos, class_2680 state) {
        class_2350 face = state.method_11654(FACING);
        // Opposite of FACING: a marker facing east is held up by the block to its west.
        class_2338 attach = pos.method_10093(face.method_10153());
        class_2680 attachState = world.method_8320(attach);
        // Allow attaching to any *solid* block
        return attachState.method_26216(world, attach);
    }
}
