// Stand-in for Brigadier's CommandDispatcher: a tree of nodes, input split on spaces.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String word : input.trim().split(" +")) {
            node = match(children, word, source, args);
            children = node.children();
        }
        if (node == null || node.command() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.command().run(new CommandContext<>(source, args));
    }

    /** A literal wins over an argument; a node whose requirement fails is invisible. */
    private ArgumentBuilder<S, ?> match(List<ArgumentBuilder<S, ?>> children, String word, S source,
                                        Map<String, Object> args) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : children) {
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)
                    && child.requirement().test(source)) {
                return child;
            }
        }
        // Only the first argument child whose requirement passes is tried, and a failed parse
        // throws; real Brigadier tries each argument child and keeps one that parses.
        for (ArgumentBuilder<S, ?> child : children) {
            if (!(child instanceof LiteralArgumentBuilder) && child.requirement().test(source)) {
                child.parse(word, args);
                return child;
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command");
    }
}
