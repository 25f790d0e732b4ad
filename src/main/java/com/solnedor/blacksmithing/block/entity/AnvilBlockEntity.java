/*
 * Block entity behind the blacksmithing anvil: a two-slot item handler (work and output) holds the
 * items, and a shaping minigame's score, reported through applyShapingProgress, becomes a stage, a
 * progress fraction and a HEAT_LEVEL light value in the block state. The hot flag is read again
 * from the work item's custom data whenever slot 0 changes, on every score report and on load.
 * Server-side changes reach clients through the update tag and the data packet. A UUID lock
 * records one player at a time, but callers must check it and take it themselves.
 */
package com.solnedor.blacksmithing.block.entity;

import com.solnedor.blacksmithing.menu.AnvilMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;

public class AnvilBlockEntity extends BlockEntity implements MenuProvider {

    private float lastQuality = 0f;
    /**
     * Holds 0, 1 or 2, set from the score thresholds in applyShapingProgress and reset to 0 when
     * the work item is no longer hot.
     */
    private int shapingStage = 0;
    /**
     * Score divided by 100 with no clamping, so a score of 0 to 100 maps to 0.0 to 1.0.
     */
    private float shapingProgress = 0f;

    // Synced flag driving the glow effect
    private boolean isHot = false;

    // Multiplayer-safe interaction lock
    private java.util.UUID currentUser = null;

    /**
     * Returns false when the anvil is free or held by this same player.
     */
    public boolean inUseByAnotherPlayer(Player player) {
        return this.currentUser != null && !this.currentUser.equals(player.getUUID());
    }

    /**
     * Overwrites any current holder without checking, so callers must test inUseByAnotherPlayer
     * first.
     */
    public void startUsing(Player player) {
        this.currentUser = player.getUUID();
    }

    /**
     * Only the current holder can release the lock; calls from anyone else are ignored.
     */
    public void stopUsing(Player player) {
        if (this.currentUser != null && this.currentUser.equals(player.getUUID())) {
            this.currentUser = null;
        }
    }

    /**
     * setChanged runs first so the chunk gets saved. A change in the work slot re-derives the heat
     * and lighting, while a change in the output slot only pushes the new state to clients.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(2) { // 0 = Work Slot, 1 = Output Slot
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
            if (slot == 0) {
                refreshHotState();
            } else if (level != null) {
                level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
            }
        }
    };

    private void refreshHotState() {
        // A missing custom-data component falls back to EMPTY, whose copied tag has no "isHot"
        // key, so the flag reads false.
        ItemStack stack = this.itemHandler.getStackInSlot(0);

        this.isHot = !stack.isEmpty()
                && stack.getOrDefault(DataComponents.CUSTOM_DATA, net.minecraft.world.item.component.CustomData.EMPTY)
                        .copyTag().getBoolean("isHot");

        // Reset minigame progress once the work slot no longer holds a hot core
        if (!this.isHot) {
            this.shapingProgress = 0f;
            this.shapingStage = 0;
        }

        if (this.level != null) {
            // Light is 12 while hot and 0 otherwise. UPDATE_ALL both notifies neighbours and sends
            // the change to clients.
            int light = this.isHot ? 12 : 0;
            BlockState state = getBlockState();
            // setValue throws when the state lacks the property, so the state is checked first.
            if (state.hasProperty(com.solnedor.blacksmithing.block.AnvilBlock.HEAT_LEVEL)) {
                this.level.setBlock(this.worldPosition,
                        state.setValue(com.solnedor.blacksmithing.block.AnvilBlock.HEAT_LEVEL, light), Block.UPDATE_ALL);
            }
            // Runs after setBlock so that clients receive the new state together with the block
            // entity data.
            this.level.sendBlockUpdated(this.worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    public AnvilBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(com.solnedor.blacksmithing.registry.ModBlockEntities.ANVIL.get(), pPos, pBlockState);
    }

    /**
     * Example: a score of 65 gives progress 0.65 and stage 1. A score of 90 gives stage 2. Unlike
     * refreshHotState, this method never clears progress when the item is cold.
     */
    public void applyShapingProgress(float quality) {
        this.lastQuality = quality;
        this.shapingProgress = quality / 100.0f;

        this.shapingStage = 0;
        // The thresholds are exclusive: a score of exactly 80 stays at stage 1, and exactly 40
        // stays at stage 0.
        if (quality > 80) {
            this.shapingStage = 2;
        } else if (quality > 40) {
            this.shapingStage = 1;
        }

        // Re-read the hot flag from the work item
        ItemStack stack = this.itemHandler.getStackInSlot(0);
        this.isHot = !stack.isEmpty()
                && stack.getOrDefault(DataComponents.CUSTOM_DATA, net.minecraft.world.item.component.CustomData.EMPTY)
                        .copyTag().getBoolean("isHot");

        setChanged();
        if (level != null) {
            // Calculate current dynamic heat state
            int light = this.isHot && quality < 100 ? Math.max(8, 15 - (int) (shapingProgress * 7)) : 0;
            BlockState state = getBlockState();
            if (state.hasProperty(com.solnedor.blacksmithing.block.AnvilBlock.HEAT_LEVEL)) {
                this.level.setBlock(this.worldPosition,
                        state.setValue(com.solnedor.blacksmithing.block.AnvilBlock.HEAT_LEVEL, light), Block.UPDATE_ALL);
            }
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    public float getShapingProgress() {
        return shapingProgress;
    }

    public boolean isHot() {
        return isHot;
    }

    public int getShapingStage() {
        return shapingStage;
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    @Override
    protected void loadAdditional(@NotNull CompoundTag pTag, @NotNull HolderLookup.Provider pRegistries) {
        super.loadAdditional(pTag, pRegistries);
        // The inventory is loaded before the flag so that isHot can be derived from the work item.
        // The saved IsHot value is used only when there is no inventory tag. A missing Stage or
        // Progress reads as 0.
        if (pTag.contains("inventory")) {
            itemHandler.deserializeNBT(pRegistries, pTag.getCompound("inventory"));
        }
        this.shapingStage = pTag.getInt("Stage");
        this.shapingProgress = pTag.getFloat("Progress");
        if(pTag.contains("inventory")) {
            ItemStack work = itemHandler.getStackInSlot(0);
            this.isHot = !work.isEmpty() && work.getOrDefault(DataComponents.CUSTOM_DATA, net.minecraft.world.item.component.CustomData.EMPTY).copyTag().getBoolean("isHot");
        } else {
            this.isHot = pTag.getBoolean("IsHot");
        }
    }

    @Override
    protected void saveAdditional(@NotNull CompoundTag pTag, @NotNull HolderLookup.Provider pRegistries) {
        super.saveAdditional(pTag, pRegistries);
        // The update tag below writes the same keys, so saved data and client sync share one
        // format.
        pTag.put("inventory", itemHandler.serializeNBT(pRegistries));
        pTag.putInt("Stage", shapingStage);
        pTag.putFloat("Progress", shapingProgress);
        pTag.putBoolean("IsHot", isHot);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // A full snapshot; the data packet carries it, and clients receive it when the chunk
        // loads.
        CompoundTag tag = super.getUpdateTag(registries);
        tag.put("inventory", itemHandler.serializeNBT(registries));
        tag.putInt("Stage", shapingStage);
        tag.putFloat("Progress", shapingProgress);
        tag.putBoolean("IsHot", isHot);
        return tag;
    }

    /**
     * Runs on the client. Deserialising replaces the stacks without calling onContentsChanged, so
     * the light is not recalculated here, and isHot is taken directly from the tag.
     */
    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        if (tag.contains("inventory")) {
            itemHandler.deserializeNBT(registries, tag.getCompound("inventory"));
        }
        this.shapingStage = tag.getInt("Stage");
        this.shapingProgress = tag.getFloat("Progress");
        this.isHot = tag.getBoolean("IsHot");
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> getUpdatePacket() {
        // The packet's contents come from getUpdateTag; it is sent whenever sendBlockUpdated is
        // called above.
        return net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket.create(this);
    }

    @NotNull
    @Override
    public Component getDisplayName() {
        return Component.translatable("container.blacksmithing.anvil");
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public AbstractContainerMenu createMenu(int pContainerId, @NotNull Inventory pPlayerInventory,
            @NotNull Player pPlayerEntity) {
        // The menu receives this entity, so the menu and the entity work on the same item handler.
        return new AnvilMenu(pContainerId, pPlayerInventory, this);
    }
}
