// Stand-in for Minecraft 1.20.1 CommandManager (class_2170): the server's dispatcher, the builders typed
// for ServerCommandSource, and running a typed line.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) { return LiteralArgumentBuilder.literal(literal); }
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }

    public CommandDispatcher<class_2168> method_9235() { return dispatcher; }

    /** Runs a typed line (a leading '/' is dropped); a bad line throws CommandSyntaxException. */
    public int execute(class_2168 source, String line) throws CommandSyntaxException {
        return dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
    }
    /** CommandManager.executeWithPrefix: a bad line is reported to the source and gives 0. */
    public int method_44252(class_2168 source, String line) {
        try {
            return execute(source, line);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
            return 0;
        }
    }

    /** CommandManager.RegistrationEnvironment. */
    public enum class_5364 { ALL, DEDICATED, INTEGRATED }
}
