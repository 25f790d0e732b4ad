package com.solnedor.blacksmithing.block;

import com.mojang.serialization.MapCodec;
import com.solnedor.blacksmithing.block.entity.AnvilBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.NotNull;

/**
 * The mod's anvil. FACING turns the piece on top and the camera; HEAT_LEVEL is the light the
 * anvil gives off while a hot piece lies on it.
 */
public class AnvilBlock extends BaseEntityBlock {
    public static final MapCodec<AnvilBlock> CODEC = simpleCodec(AnvilBlock::new);

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

    /**
     * Used directly as the light level, so it spans the 0 to 15 light range.
     */
    public static final IntegerProperty HEAT_LEVEL = IntegerProperty.create("heat_level", 0, 15);

    public AnvilBlock(Properties properties) {
        super(properties);
        this.registerDefaultState(this.defaultBlockState().setValue(FACING, Direction.NORTH).setValue(HEAT_LEVEL, 0));
    }

    @Override
    protected @NotNull MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, HEAT_LEVEL);
    }

    /**
     * The anvil faces the player who places it, and starts cold.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite()).setValue(HEAT_LEVEL, 0);
    }

    @Override
    protected @NotNull RenderShape getRenderShape(@NotNull BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new AnvilBlockEntity(pos, state);
    }

    /**
     * Opens the anvil menu on the server for one player at a time, writing the position for the
     * client-side menu constructor.
     */
    @Override
    protected @NotNull InteractionResult useWithoutItem(@NotNull BlockState state, Level level, @NotNull BlockPos pos,
            @NotNull Player player, @NotNull BlockHitResult hitResult) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof AnvilBlockEntity anvil) {
            // Another player already has this anvil open
            if (anvil.inUseByAnotherPlayer(player)) {
                return InteractionResult.FAIL;
            }
            anvil.startUsing(player);
            player.openMenu(anvil, pos);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
