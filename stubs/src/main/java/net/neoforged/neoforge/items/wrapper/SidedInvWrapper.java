// Stand-in for NeoForge's SidedInvWrapper: the slots a WorldlyContainer shows on one side.
package net.neoforged.neoforge.items.wrapper;

import javax.annotation.Nullable;
import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/**
 * Only getStackInSlot, extractItem and setStackInSlot exist here; NeoForge's SidedInvWrapper also
 * has getSlots, insertItem, getSlotLimit and isItemValid.
 */
public class SidedInvWrapper implements IItemHandlerModifiable {
    protected final WorldlyContainer inv;
    @Nullable protected final Direction side;

    public SidedInvWrapper(WorldlyContainer inv, @Nullable Direction side) {
        this.inv = inv;
        this.side = side;
    }

    private int slot(int slot) {
        int[] slots = inv.getSlotsForFace(side);
        return slot < slots.length ? slots[slot] : -1;
    }

    public ItemStack getStackInSlot(int slot) {
        int i = slot(slot);
        return i == -1 ? ItemStack.EMPTY : inv.getItem(i);
    }

    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        int i = slot(slot);
        if (amount == 0 || i == -1) return ItemStack.EMPTY;
        ItemStack in = inv.getItem(i);
        if (in.isEmpty() || !inv.canTakeItemThroughFace(i, in, side)) return ItemStack.EMPTY;
        if (simulate) return in.copyWithCount(Math.min(in.getCount(), amount));
        ItemStack taken = inv.removeItem(i, Math.min(in.getCount(), amount));
        inv.setChanged();
        return taken;
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        int i = slot(slot);
        if (i != -1) inv.setItem(i, stack);
    }
}
