// Stand-in for Brigadier's ArgumentType: parses one argument value from the reader.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Reads the value starting at the reader's cursor and leaves the cursor just past it
     * (the dispatcher then expects a space or end of input there). Throw on bad input.
     */
    T parse(StringReader reader) throws CommandSyntaxException;
}
