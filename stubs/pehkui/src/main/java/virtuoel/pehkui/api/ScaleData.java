// Stand-in for the Pehkui scale mod's ScaleData: an entity's current scale, its target scale and
// whether a sync to clients was asked for.
package virtuoel.pehkui.api;

public final class ScaleData {
    private float scale = 1f, targetScale = 1f;
    private boolean syncRequested;

    public float getScale() { return scale; }
    public void setScale(float scale) { this.scale = scale; }
    public float getTargetScale() { return targetScale; }
    public void setTargetScale(float targetScale) { this.targetScale = targetScale; }
    public void markForSync(boolean sync) { syncRequested = sync; }
    public boolean isSyncRequested() { return syncRequested; }
}
