// Stand-in for Minecraft 1.20.1 EntityArgumentType (class_2186), players form: a player name, @s, @p or @a.
package net.minecraft;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class class_2186 implements ArgumentType<class_2186.Selector> {
    private static final SimpleCommandExceptionType PLAYER_NOT_FOUND = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));
    private static final SimpleCommandExceptionType INVALID = new SimpleCommandExceptionType(new LiteralMessage("Invalid name or UUID"));

    /** What was typed: a name or one of @s, @p, @a. */
    public record Selector(String token) {
        List<class_3222> resolve(class_2168 source) {
            List<class_3222> online = source.method_9211().method_3760().method_14571();
            return switch (token) {
                case "@s" -> source.method_9228() instanceof class_3222 p ? List.of(p) : List.of();
                case "@a" -> List.copyOf(online);
                case "@p" -> online.stream().filter(p -> p.method_37908() == source.method_9225())
                        .min(Comparator.comparingDouble(p -> p.method_19538().method_1022(source.method_9222()))).map(List::of).orElse(List.of());
                // Names match case-sensitively here, while the game's player lookup ignores case.
                default -> online.stream().filter(p -> p.method_5820().equals(token)).toList();
            };
        }
    }

    public static class_2186 method_9308() { return new class_2186(); }

    @Override public Selector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        String token = reader.getString().substring(start, reader.getCursor());
        // Only a name, @s, @p or @a passes; @r, @e, UUIDs and bracketed selector arguments are
        // rejected, unlike in the game.
        if (token.isEmpty() || (token.startsWith("@") && !List.of("@s", "@p", "@a").contains(token))) {
            reader.setCursor(start);
            throw INVALID.createWithContext(reader);
        }
        return new Selector(token);
    }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException {
        List<class_3222> players = ctx.getArgument(name, Selector.class).resolve(ctx.getSource());
        if (players.isEmpty()) throw PLAYER_NOT_FOUND.create();
        return players;
    }
}
