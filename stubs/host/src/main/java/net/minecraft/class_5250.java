// Stand-in for Minecraft 1.20.1 MutableText (class_5250): a literal with appended siblings and a colour.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String literal;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_124 formatting;

    class_5250(String literal) { this.literal = literal; }

    public class_5250 method_27693(String s) { siblings.add(class_2561.method_43470(s)); return this; }
    /**
     * Each call replaces the one stored formatting, unlike Minecraft, which merges it into the
     * existing style.
     */
    public class_5250 method_27692(class_124 f) { formatting = f; return this; }

    public String literal() { return literal; }
    public List<class_2561> siblings() { return siblings; }
    public class_124 formatting() { return formatting; }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(literal);
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }
    @Override public String toString() { return getString(); }
}
