// Stand-in for Minecraft 1.20.1 TagKey (class_6862). The game fills tags from data packs; here the host
// (or a test standing in for data) adds entries through add().
package net.minecraft;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class class_6862<T> {
    private final class_2960 id;
    private final Set<T> entries = new CopyOnWriteArraySet<>();

    public class_6862(class_2960 id) { this.id = id; }

    public class_2960 comp_327() { return id; }
    public boolean contains(T entry) { return entries.contains(entry); }
    public void add(T entry) { entries.add(entry); }
    @Override public String toString() { return "TagKey[" + id + "]"; }
}
