package com.solnedor.blacksmithing.menu;

import com.solnedor.blacksmithing.block.entity.AnvilBlockEntity;
import com.solnedor.blacksmithing.registry.ModItems;
import com.solnedor.blacksmithing.registry.ModMenuTypes;
import com.solnedor.blacksmithing.util.QualityNBTUtil;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Two block-entity slots (0 work, 1 output) come first, then 27 inventory and 9 hotbar slots at
 * indices 2 to 37.
 */
public class AnvilMenu extends AbstractContainerMenu {
    private final AnvilBlockEntity blockEntity;
    private final ContainerLevelAccess levelAccess;

    public AnvilMenu(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        // Client-side constructor. The buffer must carry the anvil position first.
        this(containerId, inventory, (AnvilBlockEntity) inventory.player.level().getBlockEntity(extraData.readBlockPos()));
    }

    public AnvilMenu(int containerId, Inventory inventory, AnvilBlockEntity entity) {
        super(ModMenuTypes.ANVIL_MENU.get(), containerId);
        this.blockEntity = entity;
        this.levelAccess = ContainerLevelAccess.create(entity.getLevel(), entity.getBlockPos());

        IItemHandler itemHandler = entity.getItemHandler();

        // 0: Work slot, takes unfinished cores only
        this.addSlot(new SlotItemHandler(itemHandler, 0, 56, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.is(ModItems.UNFINISHED_CORE.get());
            }
        });

        // 1: Output slot, not placeable by players
        this.addSlot(new SlotItemHandler(itemHandler, 1, 116, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });

        addPlayerInventory(inventory);
        addPlayerHotbar(inventory);
    }

    /**
     * A round can start while the work slot holds a hot piece; the screen waits for this to turn
     * false before it starts another.
     */
    public boolean canStartMinigame() {
        return QualityNBTUtil.isHot(blockEntity.getItemHandler().getStackInSlot(0));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack original = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);

        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            original = slotStack.copy();

            // Anvil slots move to player slots 2..37 (the end bound 38 is exclusive), filling from
            // the hotbar end first.
            if (index < 2) {
                if (!this.moveItemStackTo(slotStack, 2, 38, true)) {
                    return ItemStack.EMPTY;
                }
            } else if (slotStack.is(ModItems.UNFINISHED_CORE.get())) {
                // Only unfinished cores go onto the anvil, into the work slot.
                if (!this.moveItemStackTo(slotStack, 0, 1, false)) {
                    return ItemStack.EMPTY;
                }
            } else {
                return ItemStack.EMPTY;
            }

            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }

        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(this.levelAccess, player, this.blockEntity.getBlockState().getBlock());
    }

    private void addPlayerInventory(Inventory playerInventory) {
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                this.addSlot(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory) {
        for (int i = 0; i < 9; ++i) {
            this.addSlot(new Slot(playerInventory, i, 8 + i * 18, 142));
        }
    }

    public AnvilBlockEntity getBlockEntity() { return blockEntity; }
    @Override
    public void removed(Player player) { super.removed(player); this.blockEntity.stopUsing(player); }
}
