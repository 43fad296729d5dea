// Stand-in for NeoForge's SidedInvWrapper: the slots a WorldlyContainer shows on one side.
package net.neoforged.neoforge.items.wrapper;

import javax.annotation.Nullable;
import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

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

    @Override public int getSlots() { return inv.getSlotsForFace(side).length; }

    @Override public ItemStack getStackInSlot(int slot) {
        int i = slot(slot);
        return i == -1 ? ItemStack.EMPTY : inv.getItem(i);
    }

    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        int i = slot(slot);
        if (stack.isEmpty() || i == -1 || !inv.canPlaceItemThroughFace(i, stack, side)) return stack;
        ItemStack in = inv.getItem(i);
        int limit = Math.min(stack.getMaxStackSize(), inv.getMaxStackSize(stack));
        if (!in.isEmpty() && !ItemStack.isSameItemSameComponents(in, stack)) return stack;
        int n = Math.min(stack.getCount(), limit - in.getCount());
        if (n <= 0) return stack;
        if (!simulate) {
            if (in.isEmpty()) inv.setItem(i, stack.copyWithCount(n));
            else in.grow(n);
            inv.setChanged();
        }
        return stack.copyWithCount(stack.getCount() - n);
    }

    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
        int i = slot(slot);
        if (amount == 0 || i == -1) return ItemStack.EMPTY;
        ItemStack in = inv.getItem(i);
        if (in.isEmpty() || !inv.canTakeItemThroughFace(i, in, side)) return ItemStack.EMPTY;
        if (simulate) return in.copyWithCount(Math.min(in.getCount(), amount));
        ItemStack taken = inv.removeItem(i, Math.min(in.getCount(), amount));
        inv.setChanged();
        return taken;
    }

    @Override public void setStackInSlot(int slot, ItemStack stack) {
        int i = slot(slot);
        if (i != -1) inv.setItem(i, stack);
    }

    @Override public int getSlotLimit(int slot) { return inv.getMaxStackSize(); }
    @Override public boolean isItemValid(int slot, ItemStack stack) { int i = slot(slot); return i != -1 && inv.canPlaceItem(i, stack); }
}
