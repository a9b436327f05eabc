/*
 * Registers /shop with Brigadier, wiring each subcommand to a handler that delegates to
 * ShopManager, MarketData or PriceRegistry. The bare command opens the shop for the calling
 * player, while balance, price and sellhand act for the caller. The money, refresh and reload
 * branches require permission level 2. Handler return values become command result counts: the buy
 * price for price, the number sold for sellhand, and the balance for balance.
 */
package com.brarovo;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Registers the {@code /shop} command and its subcommands.
 */
public final class ShopCommands {
    private ShopCommands() {}

    /**
     * money add takes any long, so a negative amount lowers the balance, while money set is
     * bounded below at 0. Each requires filter hides only its own subtree, so players without
     * permission still see the other branches.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext buildContext) {
        dispatcher.register(Commands.literal("shop")
                .executes(ShopCommands::open)
                .then(Commands.literal("balance").executes(ShopCommands::balance))
                // /shop price            → held item
                // /shop price <item>     → any item (for items you don't hold)
                .then(Commands.literal("price")
                        .executes(ctx -> price(ctx, heldItem(ctx.getSource())))
                        .then(Commands.argument("item", ItemArgument.item(buildContext))
                                .executes(ctx -> price(ctx, ItemArgument.getItem(ctx, "item").getItem()))))
                .then(Commands.literal("sellhand").executes(ShopCommands::sellHand))
                .then(Commands.literal("money").requires(s -> s.hasPermission(2))
                        .then(Commands.literal("add").then(Commands.argument("amount", LongArgumentType.longArg())
                                .executes(ctx -> money(ctx, true))))
                        .then(Commands.literal("set").then(Commands.argument("amount", LongArgumentType.longArg(0))
                                .executes(ctx -> money(ctx, false)))))
                .then(Commands.literal("refresh").requires(s -> s.hasPermission(2))
                        .executes(ShopCommands::refresh))
                .then(Commands.literal("reload").requires(s -> s.hasPermission(2))
                        .executes(ShopCommands::reload)));
    }

    /**
     * Returns null both when the source is not a player and when the main hand is empty; price
     * reports either case as the same hold_item failure.
     */
    private static Item heldItem(CommandSourceStack source) {
        try {
            ItemStack held = source.getPlayerOrException().getMainHandItem();
            return held.isEmpty() ? null : held.getItem();
        } catch (CommandSyntaxException e) {
            return null;
        }
    }

    /**
     * getPlayerOrException throws for non-player sources such as the console, and Brigadier
     * reports that as a command error.
     */
    private static int open(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ShopManager.openShop(ctx.getSource().getPlayerOrException());
        return 1;
    }

    private static int balance(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        long coins = ShopManager.coins(player);
        ctx.getSource().sendSuccess(() -> Component.translatable("brarovo.cmd.balance", ShopManager.fmt(coins))
                .withStyle(ChatFormatting.GOLD), false);
        // Clamped so that a balance above Integer.MAX_VALUE does not wrap when cast to the int
        // result.
        return (int) Math.min(Integer.MAX_VALUE, coins);
    }

    /**
     * ensurePrices runs before has, so a lookup can succeed even if prices had not been built yet.
     * The percentage text is derived from the market multiplier: 1.25 gives "+25%", 0.9 rounds
     * (0.9f - 1f) * 100 to -10 for "-10%", and 1.0 gives "+0%".
     */
    private static int price(CommandContext<CommandSourceStack> ctx, Item item) {
        CommandSourceStack source = ctx.getSource();
        if (item == null) {
            source.sendFailure(Component.translatable("brarovo.cmd.hold_item"));
            return 0;
        }
        MinecraftServer server = source.getServer();
        ShopManager.ensurePrices(server);
        if (!PriceRegistry.has(item)) {
            source.sendFailure(Component.translatable("brarovo.msg.unavailable"));
            return 0;
        }
        MarketData market = MarketData.get(server);
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        float mult = market.mult(id);
        int buy = ShopManager.unitBuy(item, mult);
        int sell = ShopManager.unitSell(buy);
        long pct = Math.round((mult - 1f) * 100);
        String pctText = (pct >= 0 ? "+" : "") + pct + "%";
        source.sendSuccess(() -> Component.translatable("brarovo.cmd.price",
                item.getDescription(), ShopManager.fmt(buy), ShopManager.fmt(sell), pctText), false);
        return buy;
    }

    /**
     * Integer.MAX_VALUE asks ShopManager.sell for as many units as it will take. sendDelta runs
     * whatever the outcome, and success is reported only when at least one unit was sold.
     */
    private static int sellHand(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        ItemStack held = player.getMainHandItem();
        if (held.isEmpty()) {
            ctx.getSource().sendFailure(Component.translatable("brarovo.cmd.hold_item"));
            return 0;
        }
        Item item = held.getItem();
        ShopManager.TradeResult result = ShopManager.sell(player, item, Integer.MAX_VALUE);
        ShopManager.sendDelta(player, item, result.status());
        Component msg = ShopManager.describe(result, item);
        if (result.qty() > 0) {
            ctx.getSource().sendSuccess(() -> msg, false);
            return result.qty();
        }
        ctx.getSource().sendFailure(msg);
        return 0;
    }

    /**
     * add reads the current balance and adds to it, while set stores the amount directly. The
     * balance is read again after setCoins, so the message shows what was actually stored, and it
     * is broadcast to operators.
     */
    private static int money(CommandContext<CommandSourceStack> ctx, boolean add) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        long amount = LongArgumentType.getLong(ctx, "amount");
        long newValue = add ? ShopManager.coins(player) + amount : amount;
        ShopManager.setCoins(player, newValue);
        long shown = ShopManager.coins(player);
        ctx.getSource().sendSuccess(() -> Component.translatable("brarovo.cmd.balance", ShopManager.fmt(shown))
                .withStyle(ChatFormatting.GOLD), true);
        return 1;
    }

    /**
     * Calls ensurePrices before marketTick, so the market step runs with prices available.
     */
    private static int refresh(CommandContext<CommandSourceStack> ctx) {
        ShopManager.ensurePrices(ctx.getSource().getServer());
        ShopManager.marketTick(ctx.getSource().getServer());
        ctx.getSource().sendSuccess(() -> Component.translatable("brarovo.cmd.refreshed"), true);
        return 1;
    }

    /**
     * The rebuild runs synchronously on the command's thread, and the reported count is taken from
     * the freshly built list.
     */
    private static int reload(CommandContext<CommandSourceStack> ctx) {
        PriceRegistry.rebuild(ctx.getSource().getServer());
        ctx.getSource().sendSuccess(() -> Component.translatable("brarovo.cmd.reloaded", PriceRegistry.items().size()), true);
        return 1;
    }
}
