// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items;
    public final NonNullList<ItemStack> armor;
    public final NonNullList<ItemStack> offhand;
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this(player, NonNullList.withSize(36, ItemStack.EMPTY), NonNullList.withSize(4, ItemStack.EMPTY), NonNullList.withSize(1, ItemStack.EMPTY));
    }

    Inventory(Player player, NonNullList<ItemStack> items, NonNullList<ItemStack> armor, NonNullList<ItemStack> offhand) {
        this.player = player;
        this.items = items;
        this.armor = armor;
        this.offhand = offhand;
    }

    private NonNullList<ItemStack> listFor(int slot) { return slot < 36 ? items : slot < 40 ? armor : offhand; }
    private int indexIn(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    public int getContainerSize() { return 41; }
    /**
     * Here a slot past 40 throws, while the game returns the empty stack.
     */
    @Override public ItemStack getItem(int slot) { return listFor(slot).get(indexIn(slot)); }
    @Override public void setItem(int slot, ItemStack stack) { listFor(slot).set(indexIn(slot), stack); }
    @Override public ItemStack removeItem(int slot, int amount) { return getItem(slot).split(amount); }
    public ItemStack getSelected() { return items.get(selected); }
    public Component getName() { return Component.translatable("container.inventory"); }

    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        // Here stacks merge into main slots in list order, while the game tries the selected slot
        // and offhand first.
        for (ItemStack there : items) {
            if (!stack.isEmpty() && !there.isEmpty() && ItemStack.isSameItemSameComponents(there, stack)) {
                int moved = Math.min(stack.getCount(), there.getMaxStackSize() - there.getCount());
                there.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                items.set(i, stack.copyWithCount(moved));
                stack.shrink(moved);
            }
        }
        return stack.getCount() < before;
    }

    public void placeItemBackInInventory(ItemStack stack) {
        add(stack);
        if (!stack.isEmpty()) player.drop(stack, false);
    }
}
