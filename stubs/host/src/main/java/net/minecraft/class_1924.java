// Stand-in for Minecraft 1.20.1 EntityView (class_1924).
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

/**
 * Declares only the entity search of the real view, which has many more lookups.
 */
public interface class_1924 {
    List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate);
}
