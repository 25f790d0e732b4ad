/*
 * Container menu for the blacksmith furnace that links its four-slot item handler to the player's
 * inventory and gates the forging minigame. The input and output slots sit at nearly the same
 * screen spot and switch visibility on whether handler slot 3 is empty, so only one shows at a
 * time. canStartMinigame checks the input, a lit campfire directly below, and a mold matching the
 * core's target. startMinigameServer then records the mold type and consumes one input and one
 * mold. Menu slots 0 to 3 map to handler slots 0 to 3, followed by 27 inventory slots and 9 hotbar
 * slots, a layout quickMoveStack relies on.
 */
package com.solnedor.blacksmithing.menu;

import com.solnedor.blacksmithing.block.entity.BlacksmithFurnaceBlockEntity;
import com.solnedor.blacksmithing.registry.ModItems;
import com.solnedor.blacksmithing.registry.ModMenuTypes;
import com.solnedor.blacksmithing.util.QualityNBTUtil;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

public class BlacksmithFurnaceMenu extends AbstractContainerMenu {
    private final BlacksmithFurnaceBlockEntity blockEntity;
    private final ContainerLevelAccess levelAccess;

    public BlacksmithFurnaceMenu(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        // Buffer-based constructor: it reads a block position from the buffer and casts the block
        // entity at that position in the player's level to the furnace type.
        this(containerId, inventory, (BlacksmithFurnaceBlockEntity) inventory.player.level().getBlockEntity(extraData.readBlockPos()));
    }

    public BlacksmithFurnaceMenu(int containerId, Inventory inventory, BlacksmithFurnaceBlockEntity entity) {
        super(ModMenuTypes.BLAST_FURNACE_MENU.get(), containerId);
        this.blockEntity = entity;
        // Level access ties the menu's validity check to the furnace's own level and position.
        this.levelAccess = ContainerLevelAccess.create(entity.getLevel(), entity.getBlockPos());

        IItemHandler itemHandler = entity.getItemHandler();

        // 0: Input Slot
        this.addSlot(new SlotItemHandler(itemHandler, 0, 76, 90) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Accepts iron ingots, gold ingots and unfinished cores; quickMoveStack routes
                // shift-clicks by the same list.
                return stack.is(Items.IRON_INGOT) || stack.is(Items.GOLD_INGOT) || stack.is(ModItems.UNFINISHED_CORE.get());
            }

            @Override
            public boolean isActive() {
                // Hidden while the output holds an item, so new input cannot be placed until that
                // item is taken.
                return itemHandler.getStackInSlot(3).isEmpty();
            }
        });

        // 1: Hidden slot, not placeable by players
        this.addSlot(new SlotItemHandler(itemHandler, 1, -1000, -1000) {
            @Override
            public boolean mayPlace(ItemStack stack) { return false; }
        });

        // 2: Mold Slot
        this.addSlot(new SlotItemHandler(itemHandler, 2, 182, 71) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return BlacksmithFurnaceMenu.this.isMold(stack);
            }
        });

        // 3: Output Slot
        this.addSlot(new SlotItemHandler(itemHandler, 3, 75, 86) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public boolean isActive() {
                // Mirror of the input slot's condition, so exactly one of slots 0 and 3 is active
                // at any time.
                return !itemHandler.getStackInSlot(3).isEmpty();
            }
        });

        addPlayerInventory(inventory);
        addPlayerHotbar(inventory);
    }

    public boolean canStartMinigame() {
        ItemStack input = blockEntity.getItemHandler().getStackInSlot(0);
        ItemStack mold = blockEntity.getItemHandler().getStackInSlot(2);
        
        BlockState below = blockEntity.getLevel().getBlockState(blockEntity.getBlockPos().below());
        // Requires a vanilla campfire whose LIT value is true; an unlit campfire or any other
        // block fails.
        boolean hasCampfire = below.is(Blocks.CAMPFIRE) && below.hasProperty(CampfireBlock.LIT) && below.getValue(CampfireBlock.LIT);

        // All three checks must pass, and an empty input fails on its own.
        return !input.isEmpty() && hasCampfire && isMoldValidForTarget(mold, input);
    }

    private boolean isMold(ItemStack stack) {
        return stack.is(ModItems.ARMOR_MOLD.get()) || stack.is(ModItems.WEAPON_MOLD.get()) || stack.is(ModItems.PICKAXE_MOLD.get()) || stack.is(ModItems.AXE_MOLD.get()) || stack.is(ModItems.SHOVEL_MOLD.get()) || stack.is(ModItems.HOE_MOLD.get());
    }

    private boolean isMoldValidForTarget(ItemStack mold, ItemStack input) {
        Item target = QualityNBTUtil.getCoreTarget(input);
        
        // An input with no readable core target, null or AIR, can never start. Below, the first
        // category that matches decides which mold is required, so an item counted as both axe and
        // weapon needs the axe mold.
        if (target == null || target == Items.AIR) return false;

        if (QualityNBTUtil.isAxe(target)) return mold.is(ModItems.AXE_MOLD.get());
        if (QualityNBTUtil.isPickaxe(target)) return mold.is(ModItems.PICKAXE_MOLD.get());
        if (QualityNBTUtil.isShovel(target)) return mold.is(ModItems.SHOVEL_MOLD.get());
        if (QualityNBTUtil.isHoe(target)) return mold.is(ModItems.HOE_MOLD.get());
        if (QualityNBTUtil.isWeapon(target)) return mold.is(ModItems.WEAPON_MOLD.get());
        if (QualityNBTUtil.isArmor(target)) return mold.is(ModItems.ARMOR_MOLD.get());

        return false;
    }

    public void startMinigameServer() {
        ItemStack moldStack = blockEntity.getItemHandler().getStackInSlot(2);
        // The mold item is saved before extraction because removing the last mold leaves moldStack
        // empty, and its item would then read as AIR.
        blockEntity.setStoredMold(moldStack.getItem());
        
        // Extraction is not simulated, so one input and one mold are removed at once.
        blockEntity.getItemHandler().extractItem(0, 1, false);
        blockEntity.getItemHandler().extractItem(2, 1, false);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack original = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);

        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            original = slotStack.copy();

            // Indices 0 to 3 are furnace slots. Anything taken from them goes to player slots 4 to
            // 39, filled from the end so the hotbar is tried first.
            if (index < 4) {
                if (!this.moveItemStackTo(slotStack, 4, 40, true)) {
                    return ItemStack.EMPTY;
                }
            } else {
                // From the player's side, inputs go only to slot 0 and molds only to slot 2. Other
                // items are not moved, and returning EMPTY ends the shift-click.
                if (slotStack.is(Items.IRON_INGOT) || slotStack.is(Items.GOLD_INGOT) || slotStack.is(ModItems.UNFINISHED_CORE.get())) {
                    if (!this.moveItemStackTo(slotStack, 0, 1, false)) {
                        return ItemStack.EMPTY;
                    }
                } else if (isMold(slotStack)) {
                    if (!this.moveItemStackTo(slotStack, 2, 3, false)) {
                        return ItemStack.EMPTY;
                    }
                } else {
                    return ItemStack.EMPTY;
                }
            }

            // An emptied slot is cleared through setByPlayer, and a partly moved one is marked
            // changed, so the slot and its handler stay in step.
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
        // Closes the menu when the player moves too far from the furnace or the block at its
        // position is no longer the furnace's block.
        return stillValid(this.levelAccess, player, this.blockEntity.getBlockState().getBlock());
    }

    private void addPlayerInventory(Inventory playerInventory) {
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                // Inventory indices 9 to 35 in three rows of nine, 18 pixels apart, starting at x
                // 44 and y 149.
                this.addSlot(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18 + 36, 149 + i * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory) {
        for (int i = 0; i < 9; ++i) {
            // Hotbar indices 0 to 8 sit on one row at y 207, aligned under the main inventory
            // rows.
            this.addSlot(new Slot(playerInventory, i, 8 + i * 18 + 36, 207));
        }
    }

    public BlacksmithFurnaceBlockEntity getBlockEntity() { return blockEntity; }
    @Override
    public void removed(Player player) { super.removed(player); this.blockEntity.stopUsing(player); }
}
