/*
 * Registers the mod's two block entity types in the "blacksmithing" namespace, each tied to one
 * block from ModBlocks. BLOCK_ENTITIES has to be attached to the mod event bus for the suppliers
 * to resolve.
 */
package com.solnedor.blacksmithing.registry;

import com.solnedor.blacksmithing.block.entity.AnvilBlockEntity;
import com.solnedor.blacksmithing.block.entity.BlacksmithFurnaceBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "blacksmithing");

    /**
     * The block lookup runs inside the factory, so it happens only when the registry fires.
     * Build(null) passes no data-fixer type, as is usual for mod block entities.
     */
    public static final Supplier<BlockEntityType<BlacksmithFurnaceBlockEntity>> BLAST_FURNACE = BLOCK_ENTITIES.register(
            "blast_furnace", () -> BlockEntityType.Builder.of(
                    BlacksmithFurnaceBlockEntity::new, ModBlocks.BLACKSMITH_FURNACE.get()).build(null));

    public static final Supplier<BlockEntityType<AnvilBlockEntity>> ANVIL = BLOCK_ENTITIES.register(
            "anvil", () -> BlockEntityType.Builder.of(
                    AnvilBlockEntity::new, ModBlocks.ANVIL.get()).build(null));
}
