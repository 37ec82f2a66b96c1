// Stand-in for Minecraft 1.20.1 PlayerManager (class_3324): the players online.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() { return players; }
    public class_3222 method_14602(UUID uuid) {
        for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
        return null;
    }
    /** PlayerManager.getPlayer(String). */
    public class_3222 method_14566(String name) {
        // Names are compared case-sensitively in this stub, unlike Minecraft, which ignores case.
        for (class_3222 p : players) if (p.method_5820().equals(name)) return p;
        return null;
    }
}
