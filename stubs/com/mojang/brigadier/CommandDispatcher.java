// Stand-in for Brigadier's CommandDispatcher: commands of literal words separated by spaces.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) {
        LiteralArgumentBuilder<S> node = root;
        for (String word : input.trim().split(" +")) {
            node = node.children.get(word);
            if (node == null) break;
        }
        if (node == null || node.command == null) {
            // Real Brigadier throws CommandSyntaxException and parses arguments; this stub throws
            // IllegalArgumentException and matches literals only.
            throw new IllegalArgumentException("Unknown or incomplete command: /" + input);
        }
        return node.command.run(new CommandContext<>(source));
    }
}
