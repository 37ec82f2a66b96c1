// Stand-in for Minecraft 1.20.1 LivingEntity (class_1309): health, equipment, status effects and travel.
// Each tick it ticks its effects and, unless riding, travels: gravity 0.08, move, drag. Damage on the server
// asks Fabric's ALLOW_DAMAGE first.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    public float field_6250, field_6212;
    private float health = 20f, headYaw;
    private boolean fallFlying;
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final class_5131 attributes = new class_5131();
    public class_1282 lastDamageSource;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) { super(type, world); }

    // --- health ---
    public float method_6032() { return health; }
    /**
     * Health is not clamped here; Minecraft's setHealth keeps it between zero and the maximum.
     */
    public void method_6033(float health) { this.health = health; }
    public boolean method_29504() { return health <= 0; }
    @Override public boolean method_5805() { return super.method_5805() && !method_29504(); }
    /**
     * The full amount is taken off at once, with none of Minecraft's armor, hurt cooldown,
     * knockback or death handling.
     */
    @Override public boolean method_5643(class_1282 source, float amount) {
        if (method_5655() || method_29504() || world.field_9236) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        lastDamageSource = source;
        health = Math.max(0, health - amount);
        return true;
    }

    // --- equipment ---
    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    @Override public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public class_1799 method_5998(class_1268 hand) { return method_6118(hand == class_1268.field_5808 ? class_1304.MAINHAND : class_1304.OFFHAND); }
    public void method_6122(class_1268 hand, class_1799 stack) { method_5673(hand == class_1268.field_5808 ? class_1304.MAINHAND : class_1304.OFFHAND, stack); }
    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }
    public class_1799 method_6079() { return method_5998(class_1268.field_5810); }
    @Override public Iterable<class_1799> method_5661() {
        return List.of(method_6118(class_1304.FEET), method_6118(class_1304.LEGS), method_6118(class_1304.CHEST), method_6118(class_1304.field_6169));
    }

    // --- status effects ---
    public class_5131 method_6127() { return attributes; }
    public boolean method_6059(class_1291 type) { return effects.containsKey(type); }
    public class_1293 method_6112(class_1291 type) { return effects.get(type); }
    /**
     * No canHaveStatusEffect check is made, unlike Minecraft.
     */
    public boolean method_6092(class_1293 effect) {
        class_1293 existing = effects.get(effect.method_5579());
        if (existing == null) {
            class_1293 added = effect.copy();
            effects.put(added.method_5579(), added);
            if (!world.field_9236) added.method_5579().method_5555(this, attributes, added.method_5578());
            return true;
        }
        if (existing.method_5590(effect)) {
            if (!world.field_9236) {
                existing.method_5579().method_5562(this, attributes, existing.method_5578());
                existing.method_5579().method_5555(this, attributes, existing.method_5578());
            }
            return true;
        }
        return false;
    }
    public boolean method_6016(class_1291 type) {
        class_1293 removed = effects.remove(type);
        if (removed == null) return false;
        if (!world.field_9236) type.method_5562(this, attributes, removed.method_5578());
        return true;
    }
    protected void tickStatusEffects() {
        for (class_1293 e : new ArrayList<>(effects.values())) {
            if (effects.get(e.method_5579()) != e) continue;
            if (!e.method_5585(this)) {
                effects.remove(e.method_5579());
                if (!world.field_9236) e.method_5579().method_5562(this, attributes, e.method_5578());
            }
        }
    }

    // --- looks and movement ---
    @Override public void method_5847(float headYaw) { this.headYaw = headYaw; }
    public float method_5791() { return headYaw; }
    public boolean method_6128() { return fallFlying; }
    public void setFallFlying(boolean v) { fallFlying = v; }

    public boolean method_6101() {
        return world.method_8320(method_24515()).method_26164(class_3481.CLIMBABLE);
    }

    /**
     * Minecraft also refuses targets more than 128 blocks away; this stub has no range limit.
     */
    public boolean method_6057(class_1297 target) {
        if (target.method_37908() != world) return false;
        class_239 hit = world.raycastBlocks(method_5836(1f), target.method_5836(1f), false);
        return hit.method_17783() == class_239.class_240.field_1333;
    }

    public void method_6091(class_243 movementInput) {
        if (movementInput.method_1027() > 1.0E-7) {
            double s = Math.sin(method_36454() * 0.017453292f), c = Math.cos(method_36454() * 0.017453292f);
            class_243 in = movementInput.method_1029().method_1021(0.1);
            method_18799(method_18798().method_1031(in.field_1352 * c - in.field_1350 * s, 0, in.field_1350 * c + in.field_1352 * s));
        }
        if (!method_5740()) method_18799(method_18798().method_1031(0, -0.08, 0));
        method_5784(class_1313.field_6308, method_18798());
        class_243 v = method_18798();
        // Horizontal drag is a flat 0.91 and the input speed a fixed 0.1, while Minecraft scales
        // both by block slipperiness and movement speed; slow falling is not modelled.
        method_18800(v.field_1352 * 0.91, method_5740() ? v.field_1351 : v.field_1351 * 0.98, v.field_1350 * 0.91);
    }

    @Override public void method_5773() {
        super.method_5773();
        tickStatusEffects();
        if (!method_5765() && !method_29504()) method_6091(new class_243(field_6212, 0, field_6250));
    }
}
