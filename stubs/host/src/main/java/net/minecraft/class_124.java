// Stand-in for Minecraft 1.20.1 Formatting (class_124): the colours the mod uses.
package net.minecraft;

public enum class_124 {
    field_1077("dark_green"), field_1080("gray"), field_1060("green"), field_1061("red"), field_1054("yellow");

    private final String name;
    class_124(String name) { this.name = name; }
    public String method_537() { return name; }
}
