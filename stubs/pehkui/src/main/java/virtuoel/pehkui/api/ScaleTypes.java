// Stand-in for the Pehkui scale mod's ScaleTypes: the BASE scale type.
package virtuoel.pehkui.api;

public final class ScaleTypes {
    private ScaleTypes() {}
    public static final ScaleType BASE = new ScaleType("base");
}
