/*
 * Status effect that multiplies an entity's scale by 2^(amplifier+1), or divides by it for the
 * shrink variant, through ScaleBridge. The scale an entity had when the effect began is held per
 * UUID in a shared static map, reused each time the effect reapplies every 10 ticks, and written
 * back on removal.
 */
package com.dalvilix.gulliverlite.effects;

import com.dalvilix.gulliverlite.ScaleBridge;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_4081;
import net.minecraft.class_5131;

public class SizeEffect extends class_1291 {
    private final boolean shrink;
    private static final Map<UUID, Float> BASE_SIZE = new ConcurrentHashMap<>();

    public SizeEffect(boolean shrink) {
        super(class_4081.field_18273, shrink ? 0x6A00B5 : 0x2ecc71);
        this.shrink = shrink;
    }

    /**
     * Amplifier 0 gives 2 and amplifier 2 gives 8, so the shrink effect at amplifier 2 sets 1/8 of
     * the stored base.
     */
    private static float pow2(int n) { // 2^(n+1)
        return (float) (1 << (n + 1));
    }

    private float amplifierToFactor(int amplifier) {
        float f = pow2(amplifier);
        return shrink ? (1.0f / f) : f;
    }

    @Override
    public void method_5555(class_1309 entity, class_5131 attributes, int amplifier) {
        // putIfAbsent keeps the first stored base, so applying again does not compound an already
        // changed scale.
        BASE_SIZE.putIfAbsent(entity.method_5667(), ScaleBridge.getScale(entity));
        apply(entity, amplifier);
        super.method_5555(entity, attributes, amplifier);
    }

    @Override
    public void method_5562(class_1309 entity, class_5131 attributes, int amplifier) {
        Float base = BASE_SIZE.remove(entity.method_5667());
        if (base != null) {
            ScaleBridge.setExactScale(entity, base);
        }
        super.method_5562(entity, attributes, amplifier);
    }

    public boolean method_5552(int duration, int amplifier) {
        return duration % 10 == 0;
    }

    public void method_5572(class_1309 entity, int amplifier) {
        apply(entity, amplifier);
    }

    private void apply(class_1309 entity, int amplifier) {
        // If the map has no entry, the current scale is recorded as the base before the factor is
        // applied.
        float base = BASE_SIZE.computeIfAbsent(entity.method_5667(), id -> ScaleBridge.getScale(entity));
        float factor = amplifierToFactor(amplifier);
        ScaleBridge.setExactScale(entity, base * factor);
    }
}
