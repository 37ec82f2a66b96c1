// Stand-in for Minecraft 1.20.1 StatusEffectInstance (class_1293): an effect, its remaining duration and amplifier.
package net.minecraft;

public class class_1293 {
    private final class_1291 type;
    private int duration, amplifier;
    private boolean ambient, showParticles, showIcon;

    public class_1293(class_1291 type, int duration, int amplifier) { this(type, duration, amplifier, false, true, true); }
    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type; this.duration = duration; this.amplifier = amplifier;
        this.ambient = ambient; this.showParticles = showParticles; this.showIcon = showIcon;
    }

    public class_1291 method_5579() { return type; }
    public int method_5584() { return duration; }
    public int method_5578() { return amplifier; }
    public boolean method_5591() { return ambient; }
    public boolean method_5581() { return showParticles; }

    /**
     * StatusEffectInstance.upgrade: a higher amplifier, or a longer duration at the same one, replaces this and
     * its ambient flag; the particle and icon flags are always taken over (no hidden weaker effect is kept).
     */
    public boolean method_5590(class_1293 that) {
        boolean changed = false;
        if (that.amplifier > amplifier) { amplifier = that.amplifier; duration = that.duration; changed = true; }
        else if (that.amplifier == amplifier && that.duration > duration) { duration = that.duration; changed = true; }
        if (changed || (ambient && !that.ambient)) { ambient = that.ambient; changed = true; }
        changed |= showParticles != that.showParticles || showIcon != that.showIcon;
        showParticles = that.showParticles;
        showIcon = that.showIcon;
        return changed;
    }

    /** StatusEffectInstance.update: applies the effect when its type asks, counts down, false once it ran out. */
    public boolean method_5585(class_1309 entity) {
        if (duration > 0) {
            if (type.method_5552(duration, amplifier)) type.method_5572(entity, amplifier);
            duration--;
        }
        return duration > 0;
    }

    public class_1293 copy() { return new class_1293(type, duration, amplifier, ambient, showParticles, showIcon); }
    @Override public String toString() { return type + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
