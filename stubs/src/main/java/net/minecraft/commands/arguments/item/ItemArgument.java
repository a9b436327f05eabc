// Stand-in for Minecraft's ItemArgument: an item id, with or without the minecraft: namespace.
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ItemArgument implements ArgumentType<ItemInput> {
    /**
     * Ignores the context and resolves ids against BuiltInRegistries.ITEM, while Minecraft looks
     * items up through the context and also parses component data after the id.
     */
    public static ItemArgument item(CommandBuildContext context) {
        return new ItemArgument();
    }

    public static <S> ItemInput getItem(CommandContext<S> context, String name) {
        return context.getArgument(name, ItemInput.class);
    }

    @Override
    public ItemInput parse(String word) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocation.tryParse(word);
        if (id == null) throw new CommandSyntaxException("Invalid item id '" + word + "'");
        return new ItemInput(BuiltInRegistries.ITEM.getOptional(id)
                .orElseThrow(() -> new CommandSyntaxException("Unknown item '" + id + "'")));
    }
}
