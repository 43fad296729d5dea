// Stand-in for the game's Inventory: 36 main slots (0-8 the hotbar), 4 armour, 1 off hand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return items.get(selected); }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }

    /** Adds the stack to matching stacks, then to a free slot; true when all of it went in. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (ItemStack in : items) {
            if (!in.isEmpty() && ItemStack.isSameItemSameComponents(in, stack) && in.getCount() < in.getMaxStackSize()) {
                int n = Math.min(stack.getCount(), in.getMaxStackSize() - in.getCount());
                in.grow(n);
                stack.shrink(n);
                if (stack.isEmpty()) return true;
            }
        }
        int free = getFreeSlot();
        if (free < 0) return false;
        items.set(free, stack.copy());
        stack.setCount(0);
        return true;
    }

    public void tick() {
        // Ticks only the 36 main slots, while the game also ticks the armour and off-hand stacks.
        for (int i = 0; i < items.size(); i++) if (!items.get(i).isEmpty()) items.get(i).inventoryTick(player.level(), player, i, selected == i);
    }

    private NonNullList<ItemStack> list(int slot) { return slot < 36 ? items : slot < 40 ? armor : offhand; }
    private int local(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    @Override public int getContainerSize() { return 41; }
    @Override public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty) && armor.stream().allMatch(ItemStack::isEmpty) && offhand.get(0).isEmpty(); }
    /**
     * A slot above 40 throws here, where the game's Inventory returns an empty stack.
     */
    @Override public ItemStack getItem(int slot) { return list(slot).get(local(slot)); }
    @Override public ItemStack removeItem(int slot, int amount) { ItemStack s = getItem(slot); return s.isEmpty() ? ItemStack.EMPTY : s.split(amount); }
    @Override public void setItem(int slot, ItemStack stack) { list(slot).set(local(slot), stack); }
    /**
     * Does nothing, where the game counts each change.
     */
    @Override public void setChanged() {}
    public void clearContent() { items.clear(); armor.clear(); offhand.clear(); }
}
