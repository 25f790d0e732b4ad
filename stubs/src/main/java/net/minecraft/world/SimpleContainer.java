// Stand-in for Minecraft 1.21.1.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) { this.items = NonNullList.withSize(size, ItemStack.EMPTY); }

    @Override public ItemStack getItem(int slot) { return items.get(slot); }

    @Override public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        setChanged();
    }

    @Override public ItemStack removeItem(int slot, int amount) {
        // Here setChanged runs even when nothing is taken, while the game skips it then.
        ItemStack taken = items.get(slot).split(amount);
        setChanged();
        return taken;
    }
}
