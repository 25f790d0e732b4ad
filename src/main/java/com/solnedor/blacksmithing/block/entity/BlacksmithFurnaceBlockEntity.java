/*
 * Block entity for the blacksmith furnace: a four-slot item handler plus saved state made of an
 * integer heat quality, a stored mold item and a stored core target item, where AIR means none.
 * The setters mark the chunk dirty but send nothing to clients. The fields are kept only through
 * saveAdditional and loadAdditional, with items written as registry ids. It has the same
 * per-player UUID lock as the anvil and opens BlacksmithFurnaceMenu on itself.
 */
package com.solnedor.blacksmithing.block.entity;

import com.solnedor.blacksmithing.menu.BlacksmithFurnaceMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;

public class BlacksmithFurnaceBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Written by setHeatQuality and saved under "heatQuality"; a tag without that key loads as 0.
     */
    private int heatQuality = 0;
    /**
     * AIR means no mold is stored; clearStoredMold resets this field and the core target together.
     */
    private net.minecraft.world.item.Item storedMold = net.minecraft.world.item.Items.AIR;
    private net.minecraft.world.item.Item storedCoreTarget = net.minecraft.world.item.Items.AIR;

    // Multiplayer-safe interaction lock
    private java.util.UUID currentUser = null;

    /**
     * Returns false when the furnace is free or held by this same player.
     */
    public boolean inUseByAnotherPlayer(Player player) {
        return this.currentUser != null && !this.currentUser.equals(player.getUUID());
    }

    /**
     * Takes the lock without checking who holds it, so callers must test inUseByAnotherPlayer
     * first.
     */
    public void startUsing(Player player) {
        this.currentUser = player.getUUID();
    }

    /**
     * Only the current holder can release the lock.
     */
    public void stopUsing(Player player) {
        if (this.currentUser != null && this.currentUser.equals(player.getUUID())) {
            this.currentUser = null;
        }
    }

    /**
     * A content change only marks the entity dirty; no block update is sent to clients.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(4) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };

    public BlacksmithFurnaceBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(com.solnedor.blacksmithing.registry.ModBlockEntities.BLAST_FURNACE.get(), pPos, pBlockState);
    }

    public void setHeatQuality(int quality) {
        this.heatQuality = quality;
        setChanged();
    }

    public void setStoredMold(net.minecraft.world.item.Item mold) {
        this.storedMold = mold;
        setChanged();
    }

    public net.minecraft.world.item.Item getStoredMold() {
        return this.storedMold;
    }

    public void setStoredCoreTarget(net.minecraft.world.item.Item target) {
        this.storedCoreTarget = target;
        setChanged();
    }

    public net.minecraft.world.item.Item getStoredCoreTarget() {
        return this.storedCoreTarget;
    }

    /**
     * The mold and its core target are always cleared as a pair.
     */
    public void clearStoredMold() {
        this.storedMold = net.minecraft.world.item.Items.AIR;
        this.storedCoreTarget = net.minecraft.world.item.Items.AIR;
        setChanged();
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    @Override
    protected void loadAdditional(@NotNull CompoundTag pTag, @NotNull HolderLookup.Provider pRegistries) {
        super.loadAdditional(pTag, pRegistries);
        this.heatQuality = pTag.getInt("heatQuality");

        // Copy saved stacks into the four-slot handler, whatever size was saved
        if (pTag.contains("inventory")) {
            // Deserialising resizes the temporary handler to the saved size, and only the first
            // four slots are copied. Example: a 6-slot save fills slots 0 to 3 and drops the rest,
            // while a 2-slot save fills slots 0 and 1 and leaves slots 2 and 3 as they were.
            var tempHandler = new ItemStackHandler();
            tempHandler.deserializeNBT(pRegistries, pTag.getCompound("inventory"));
            for (int i = 0; i < Math.min(tempHandler.getSlots(), 4); i++) {
                itemHandler.setStackInSlot(i, tempHandler.getStackInSlot(i));
            }
        }

        if (pTag.contains("storedMold")) {
            // The item registry has air as its default, so an id that is no longer registered
            // loads as AIR, the same as no mold.
            this.storedMold = net.minecraft.core.registries.BuiltInRegistries.ITEM
                    .get(net.minecraft.resources.ResourceLocation.parse(pTag.getString("storedMold")));
        }
        if (pTag.contains("storedCoreTarget")) {
            this.storedCoreTarget = net.minecraft.core.registries.BuiltInRegistries.ITEM
                    .get(net.minecraft.resources.ResourceLocation.parse(pTag.getString("storedCoreTarget")));
        }
    }

    @Override
    protected void saveAdditional(@NotNull CompoundTag pTag, @NotNull HolderLookup.Provider pRegistries) {
        super.saveAdditional(pTag, pRegistries);
        pTag.putInt("heatQuality", heatQuality);
        pTag.put("inventory", itemHandler.serializeNBT(pRegistries));
        // Writes the registry id as text; AIR is saved as its own id, which loads back as AIR.
        pTag.putString("storedMold", net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(this.storedMold).toString());
        pTag.putString("storedCoreTarget", net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(this.storedCoreTarget).toString());
    }

    @NotNull
    @Override
    public Component getDisplayName() {
        return Component.translatable("container.blacksmithing.blacksmith_furnace");
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public AbstractContainerMenu createMenu(int pContainerId, @NotNull Inventory pPlayerInventory,
            @NotNull Player pPlayerEntity) {
        // The menu receives this entity, so both work on the same four-slot handler.
        return new BlacksmithFurnaceMenu(pContainerId, pPlayerInventory, this);
    }
}
