// Stand-in for Minecraft 1.20.1 BrewingRecipeRegistry (class_1845): potion recipes (input + ingredient -> output).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_1845 {
    private class_1845() {}

    public record Recipe(class_1842 input, class_1792 ingredient, class_1842 output) {}
    private static final List<Recipe> POTION_RECIPES = new ArrayList<>();

    public static void method_8074(class_1842 input, class_1792 item, class_1842 output) {
        POTION_RECIPES.add(new Recipe(input, item, output));
    }

    /** The potion brewed from input with ingredient, or null when no recipe matches (BrewingRecipeRegistry.craft for potions). */
    public static class_1842 brew(class_1842 input, class_1792 ingredient) {
        for (Recipe r : POTION_RECIPES) if (r.input() == input && r.ingredient() == ingredient) return r.output();
        return null;
    }
    public static List<Recipe> recipes() { return List.copyOf(POTION_RECIPES); }
}
