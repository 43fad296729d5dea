/*
 * Container menu for the forge, built on each side from a buffer that holds only the forge
 * position. Up to 3 forge slots come first, then 27 inventory slots and 9 hotbar slots. Three ints
 * r, g and b reach the client through addDataSlots. The getters and button methods go through
 * forge(), so with no forge at the position they return 0 or false, or do nothing.
 */
package ru.aldalin.lightsabers.blocks.gui;

import java.util.HashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import ru.aldalin.lightsabers.blocks.blockEntities.LightsabersForgeEntity;
import ru.aldalin.lightsabers.registers.MenusRegister;

/**
 * The forge's menu, built on both sides from the forge position. The screen reads the bound forge
 * and data (r, g, b at 0 to 2); the buttons step the forge the way CraftMessage does on the server.
 */
public class LightsabersForgeMenu extends AbstractContainerMenu {
    /**
     * Static, so one map is shared by every menu instance on the same side.
     */
    public static final HashMap<String, Object> guistate = new HashMap<>();
    private static final int FORGE_SLOTS = 3;

    public final Level world;
    public final Player entity;
    /**
     * A copy of the position read from the buffer.
     */
    public int x, y, z;
    @Nullable
    public final BlockEntity boundBlockEntity;
    /**
     * On the server it reads the forge's colour; on the client it holds what the server sends.
     */
    public final ContainerData data;

    public LightsabersForgeMenu(int id, Inventory inventory, FriendlyByteBuf extraData) {
        super(MenusRegister.LIGHTSABERS_FORGE_MENU.get(), id);
        this.entity = inventory.player;
        this.world = inventory.player.level();
        BlockPos pos = extraData.readBlockPos();
        this.x = pos.getX();
        this.y = pos.getY();
        this.z = pos.getZ();
        this.boundBlockEntity = world.getBlockEntity(pos);
        LightsabersForgeEntity forge = forge();
        // On the server this ContainerData reads the forge's live fields, so colour changes are
        // synced without being copied in. On the client, or with no forge, a zeroed
        // SimpleContainerData takes the synced values.
        this.data = world.isClientSide || forge == null ? new SimpleContainerData(3) : new ContainerData() {
            @Override
            public int get(int index) {
                // Index 0 gives r, 1 gives g, and any other index gives b.
                return index == 0 ? forge.r : index == 1 ? forge.g : forge.b;
            }

            @Override
            public void set(int index, int value) {
            }

            @Override
            public int getCount() {
                return 3;
            }
        };

        // Without a forge these slots are skipped, so player slots start at index 0.
        // quickMoveStack accounts for this through forgeSlots.
        if (forge != null) {
            this.addSlot(new Slot(forge, 0, 54, 110));
            this.addSlot(new Slot(forge, 1, 72, 110));
            this.addSlot(new Slot(forge, 2, 162, 110));
        }
        // Slot index col + (row + 1) * 9 skips the hotbar's 0 to 8. Row 2, col 8 gives inventory
        // index 35, drawn at x 179, y 173.
        for (int row = 0; row < 3; ++row)
            for (int col = 0; col < 9; ++col)
                this.addSlot(new Slot(inventory, col + (row + 1) * 9, 35 + col * 18, 137 + row * 18));
        // The hotbar is inventory 0 to 8, one row below the main inventory at y 195.
        for (int col = 0; col < 9; ++col)
            this.addSlot(new Slot(inventory, col, 35 + col * 18, 195));
        this.addDataSlots(data);
    }

    @Nullable
    private LightsabersForgeEntity forge() {
        return boundBlockEntity instanceof LightsabersForgeEntity forge ? forge : null;
    }

    @Override
    public boolean stillValid(Player player) {
        // With no block entity the menu never closes on its own. Otherwise the vanilla check for a
        // block entity applies.
        return boundBlockEntity == null || Container.stillValidBlockEntity(boundBlockEntity, player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Example with a forge: index 1 is a forge slot, so it moves into 3 up to the end, filling
        // from the end first. Index 10 moves only into forge slots 0 and 1, never slot 2. Without
        // a forge the target range is 0 to 0, so nothing moves.
        int forgeSlots = forge() == null ? 0 : FORGE_SLOTS;
        boolean moved = index < forgeSlots
                ? this.moveItemStackTo(stack, forgeSlots, this.slots.size(), true)
                : this.moveItemStackTo(stack, 0, Math.min(2, forgeSlots), false);
        // Returning EMPTY tells the shift-click caller to stop.
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        // The copy from before the move is returned, so the caller can see what changed.
        return original;
    }

    public int getColor() {
        LightsabersForgeEntity forge = forge();
        return forge == null ? 0 : forge.getColor();
    }

    public int getHilt() {
        LightsabersForgeEntity forge = forge();
        return forge == null ? 0 : forge.getHilt();
    }

    public boolean hasRecipe() {
        LightsabersForgeEntity forge = forge();
        return forge != null && forge.hasRecipe();
    }

    public boolean hasUnstableRecipe() {
        LightsabersForgeEntity forge = forge();
        return forge != null && forge.hasUnstableRecipe();
    }

    public boolean hasBeskarRecipe() {
        LightsabersForgeEntity forge = forge();
        return forge != null && forge.hasBeskarRecipe();
    }

    /**
     * Button 1 of CraftMessage.
     */
    public void colorUp() {
        // This changes the forge held on this side directly; nothing is sent from here.
        LightsabersForgeEntity forge = forge();
        if (forge != null) forge.decreaseColor();
    }

    /**
     * Button 2 of CraftMessage.
     */
    public void colorDown() {
        LightsabersForgeEntity forge = forge();
        if (forge != null) forge.increaseColor();
    }

    /**
     * Button 3 of CraftMessage.
     */
    public void hiltUp() {
        LightsabersForgeEntity forge = forge();
        if (forge != null) forge.decreaseHilt();
    }

    /**
     * Button 4 of CraftMessage.
     */
    public void hiltDown() {
        LightsabersForgeEntity forge = forge();
        if (forge != null) forge.increaseHilt();
    }
}
