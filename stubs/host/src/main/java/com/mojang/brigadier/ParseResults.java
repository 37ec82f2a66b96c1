// Stand-in for Brigadier's ParseResults: outcome of CommandDispatcher.parse, consumed by execute.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class ParseResults<S> {
    private final CommandContext<S> context;
    private final StringReader reader;
    private final CommandSyntaxException error;

    ParseResults(CommandContext<S> context, StringReader reader, CommandSyntaxException error) {
        this.context = context;
        this.reader = reader;
        this.error = error;
    }

    /** The context to run the matched command with, or null if parsing failed. */
    public CommandContext<S> getContext() {
        return context;
    }

    /** Reader positioned at the end of input on success, or where parsing got stuck on failure. */
    public StringReader getReader() {
        return reader;
    }

    CommandSyntaxException getError() {
        return error;
    }
}
