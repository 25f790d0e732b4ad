// Stand-in for Minecraft 1.21.1.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    ItemStack removeItem(int slot, int amount);

    /**
     * A no-op default here, while the game declares it abstract.
     */
    default void setChanged() {}

    default int getMaxStackSize() { return 99; }
}
