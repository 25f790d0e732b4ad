/*
 * Declares the mod's two blocks through a deferred block register in the "blacksmithing"
 * namespace. The items in ModItems and the block entity types in ModBlockEntities refer to these
 * holders.
 */
package com.solnedor.blacksmithing.registry;

import com.solnedor.blacksmithing.block.AnvilBlock;
import com.solnedor.blacksmithing.block.BlacksmithFurnaceBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("blacksmithing");

    public static final DeferredBlock<Block> BLACKSMITH_FURNACE = BLOCKS.register(
            "blacksmith_furnace",
            () -> new BlacksmithFurnaceBlock(BlockBehaviour.Properties.of().noOcclusion())
    );

    /**
     * The emitted light equals the current HEAT_LEVEL state value, so that property's values must
     * stay within the game's 0–15 light range. noOcclusion keeps neighbouring faces from being
     * culled behind this model.
     */
    public static final DeferredBlock<Block> ANVIL = BLOCKS.register(
            "anvil",
            () -> new AnvilBlock(BlockBehaviour.Properties.of().noOcclusion()
                    .lightLevel(state -> state.getValue(AnvilBlock.HEAT_LEVEL)))
    );
}
