// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

public class AnvilMenu extends AbstractContainerMenu {
    private final SimpleContainer inputSlots = new SimpleContainer(2) {
        @Override public void setChanged() { createResult(); }
    };
    private final SimpleContainer resultSlots = new SimpleContainer(1);

    public AnvilMenu(int containerId, Inventory playerInventory) {
        super(null, containerId);
        addSlot(new Slot(inputSlots, 0, 27, 47));
        addSlot(new Slot(inputSlots, 1, 76, 47));
        addSlot(new Slot(resultSlots, 0, 134, 47) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
        });
    }

    /**
     * Here only same-item repair is handled, while the game's anvil also charges levels, merges
     * enchantments, renames and repairs with materials.
     */
    public void createResult() {
        ItemStack left = inputSlots.getItem(0);
        ItemStack right = inputSlots.getItem(1);
        ItemStack result = ItemStack.EMPTY;
        if (!left.isEmpty() && left.isDamageableItem() && right.is(left.getItem())) {
            int max = left.getMaxDamage();
            int durability = (max - left.getDamageValue()) + (right.getMaxDamage() - right.getDamageValue()) + max * 12 / 100;
            result = left.copy();
            result.setDamageValue(Math.max(0, max - durability));
        }
        resultSlots.setItem(0, result);
    }

    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

    @Override public boolean stillValid(Player player) { return true; }
}
