// Stand-in for Minecraft's Player: inventory, data attachments and the messages the player received.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;

public class Player {
    private final Level level;
    private final Inventory inventory = new Inventory();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    public final AbstractContainerMenu containerMenu = new AbstractContainerMenu();
    /** Chat lines and action bar texts in the order they arrived. */
    public final List<String> messages = new ArrayList<>();

    public Player(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    /**
     * Always this one fixed spot, where the game returns the entity's current block.
     */
    public BlockPos blockPosition() {
        return new BlockPos(0, 64, 0);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return inventory.getSelected();
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : inventory.getItem(40);
    }

    /** Puts the stack on the ground at the player's feet. */
    public void drop(ItemStack stack, boolean throwRandomly) {
        // throwRandomly is ignored and nothing is spawned or returned, where the game creates a
        // dropped item entity and returns it.
        level.ground.add(stack);
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        // The text is only stored, with a prefix for action bar lines, instead of being sent to
        // the client.
        messages.add((actionBar ? "[action bar] " : "") + message.getString());
    }

    public void sendSystemMessage(Component message) {
        displayClientMessage(message, false);
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.computeIfAbsent(type.get(), t -> t.defaultValue());
    }

    public <T> void setData(Supplier<AttachmentType<T>> type, T value) {
        attachments.put(type.get(), value);
    }

    public Map<AttachmentType<?>, Object> attachments() {
        return attachments;
    }
}
