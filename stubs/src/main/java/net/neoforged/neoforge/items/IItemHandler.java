// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

/**
 * getSlots and insertItem are absent here, unlike NeoForge.
 */
public interface IItemHandler {
    ItemStack getStackInSlot(int slot);

    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, ItemStack stack);
}
