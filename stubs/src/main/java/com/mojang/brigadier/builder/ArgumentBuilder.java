// Stand-in for Brigadier's ArgumentBuilder: doubles as the built command node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = s -> true;

    public T then(ArgumentBuilder<S, ?> argument) {
        // A child is appended even when one with the same name exists; real Brigadier merges them.
        children.add(argument);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    protected abstract T getThis();

    /** Takes one word of input into the parsed arguments. */
    public abstract void parse(String word, Map<String, Object> args) throws CommandSyntaxException;

    public List<ArgumentBuilder<S, ?>> children() {
        return children;
    }

    public Command<S> command() {
        return command;
    }

    public Predicate<S> requirement() {
        return requirement;
    }
}
