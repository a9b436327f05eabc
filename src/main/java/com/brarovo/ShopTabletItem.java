package com.brarovo;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The pocket shop tablet: using it opens the shop, the same as {@code /shop}.
 */
public class ShopTabletItem extends Item {
    public ShopTabletItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The shop is opened by the server, which sends the sync payload to the client.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            ShopManager.openShop(serverPlayer);
        }
        return InteractionResultHolder.success(player.getItemInHand(hand));
    }
}
