// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of()), "mineable/pickaxe");
    public static final Block CAMPFIRE = register("campfire", new CampfireBlock(BlockBehaviour.Properties.of().noOcclusion()
            .lightLevel(state -> state.getValue(CampfireBlock.LIT) ? 15 : 0)));
    public static final Block CAULDRON = register("cauldron", new Block(BlockBehaviour.Properties.of().noOcclusion()));
    public static final Block WATER_CAULDRON = register("water_cauldron", new LayeredCauldronBlock(BlockBehaviour.Properties.of().noOcclusion()));

    /**
     * Tags are bound when the block is created in this stub, while Minecraft binds block tags when
     * data packs load.
     */
    private static Block register(String id, Block block, String... tags) {
        Holder.Reference<Block> holder = BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(id), block);
        for (String tag : tags) holder.bindTag(TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(tag)));
        return block;
    }
}
