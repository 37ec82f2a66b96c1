// Stand-in for Brigadier's CommandDispatcher: registers command trees, parses input against them and runs commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown command"));
    private static final SimpleCommandExceptionType INCORRECT_ARGUMENT =
            new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    private static final SimpleCommandExceptionType INCOMPLETE =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));
    private static final SimpleCommandExceptionType TRAILING_DATA =
            new SimpleCommandExceptionType(new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /** Builds the command and adds it under the root, merging into a same-named existing command. */
    @SuppressWarnings("unchecked")
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        // Returns the child stored under the root, which is the existing node when the name was
        // already registered; Brigadier returns the newly built node instead.
        return (LiteralCommandNode<S>) root.getChild(built.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getError() != null) {
            throw parse.getError();
        }
        CommandContext<S> context = parse.getContext();
        return context.getCommand().run(context);
    }

    public ParseResults<S> parse(String input, S source) {
        Walk walk = new Walk(input, source);
        StringReader reader = new StringReader(input);
        if (walk.visit(root, 0, new LinkedHashMap<>())) {
            reader.setCursor(input.length());
            CommandContext<S> context = new CommandContext<>(source, input, walk.foundArguments, walk.foundCommand);
            return new ParseResults<>(context, reader, null);
        }
        reader.setCursor(Math.max(0, Math.min(walk.failCursor, input.length())));
        return new ParseResults<>(null, reader, walk.failure);
    }

    /** One depth-first, backtracking walk of the tree for a given input and source. */
    private final class Walk {
        final String input;
        final S source;
        Command<S> foundCommand;
        Map<String, Object> foundArguments;
        // The failure seen furthest into the input; it is the one reported.
        int failCursor = -1;
        CommandSyntaxException failure;

        Walk(String input, S source) {
            this.input = input;
            this.source = source;
        }

        /** node has just been matched and cursor is right after its text. True once a runnable command is found. */
        boolean visit(CommandNode<S> node, int cursor, Map<String, Object> arguments) {
            if (cursor >= input.length()) {
                // As Brigadier does, the input ending on a node runs that node's own command; a redirect is
                // followed only when more input comes after it.
                Command<S> command = node.getCommand();
                if (command == null || node == root) {
                    fail(cursor, node == root ? UNKNOWN_COMMAND : INCOMPLETE, null);
                    return false;
                }
                foundCommand = command;
                foundArguments = arguments;
                return true;
            }

            // Past the root, each node's text must be followed by exactly one space.
            int start = cursor;
            if (node != root) {
                if (input.charAt(cursor) != ' ' || cursor + 1 >= input.length()) {
                    fail(cursor, INCORRECT_ARGUMENT, null);
                    return false;
                }
                start = cursor + 1;
            }
            CommandNode<S> from = node.getRedirect() != null ? node.getRedirect() : node;

            int wordEnd = input.indexOf(' ', start);
            String word = input.substring(start, wordEnd < 0 ? input.length() : wordEnd);
            boolean blocked = false;
            CommandSyntaxException argumentError = null;

            // Literals first...
            for (CommandNode<S> child : from.getChildren()) {
                if (child instanceof LiteralCommandNode && ((LiteralCommandNode<S>) child).getLiteral().equals(word)) {
                    if (!child.canUse(source)) {
                        blocked = true;
                    } else if (visit(child, start + word.length(), arguments)) {
                        return true;
                    }
                }
            }
            // ...then arguments.
            for (CommandNode<S> child : from.getChildren()) {
                if (!(child instanceof ArgumentCommandNode)) {
                    continue;
                }
                if (!child.canUse(source)) {
                    blocked = true;
                    continue;
                }
                StringReader reader = new StringReader(input);
                reader.setCursor(start);
                Object value;
                // A RuntimeException from an argument type is skipped here without recording an
                // error, whereas Brigadier wraps it as a parse exception and keeps it as that
                // child's error.
                try {
                    value = ((ArgumentCommandNode<S, ?>) child).getType().parse(reader);
                } catch (CommandSyntaxException e) {
                    if (argumentError == null) {
                        argumentError = e;
                    }
                    continue;
                } catch (RuntimeException e) {
                    // A misbehaving argument type (e.g. reading past the end) just doesn't match.
                    continue;
                }
                if (reader.canRead() && reader.peek() != ' ') {
                    if (argumentError == null) {
                        argumentError = TRAILING_DATA.createWithContext(reader);
                    }
                    continue;
                }
                Map<String, Object> next = new LinkedHashMap<>(arguments);
                next.put(child.getName(), value);
                if (visit(child, reader.getCursor(), next)) {
                    return true;
                }
            }

            if (node == root) {
                fail(start, UNKNOWN_COMMAND, null);
            } else if (argumentError != null) {
                fail(start, null, argumentError);
            } else if (blocked) {
                fail(start, INCOMPLETE, null);
            } else {
                fail(start, INCORRECT_ARGUMENT, null);
            }
            return false;
        }

        void fail(int cursor, SimpleCommandExceptionType type, CommandSyntaxException error) {
            if (cursor <= failCursor) {
                return;
            }
            failCursor = cursor;
            if (error == null) {
                StringReader at = new StringReader(input);
                at.setCursor(cursor);
                error = type.createWithContext(at);
            } else if (error.getInput() == null) {
                error = new CommandSyntaxException(error.getType(), error.getRawMessage(), input, cursor);
            }
            failure = error;
        }
    }
}
