package com.solnedor.blacksmithing.block;

import com.mojang.serialization.MapCodec;
import com.solnedor.blacksmithing.block.entity.BlacksmithFurnaceBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.NotNull;

/**
 * The furnace block. Its block entity holds the slots and the heating state; right-clicking opens
 * the furnace menu for one player at a time.
 */
public class BlacksmithFurnaceBlock extends BaseEntityBlock {
    public static final MapCodec<BlacksmithFurnaceBlock> CODEC = simpleCodec(BlacksmithFurnaceBlock::new);

    public BlacksmithFurnaceBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected @NotNull MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    /**
     * BaseEntityBlock is invisible by default; the furnace is drawn from its block model.
     */
    @Override
    protected @NotNull RenderShape getRenderShape(@NotNull BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new BlacksmithFurnaceBlockEntity(pos, state);
    }

    /**
     * The menu opens on the server. openMenu with the position writes it into the extra data
     * that the client-side menu constructor reads.
     */
    @Override
    protected @NotNull InteractionResult useWithoutItem(@NotNull BlockState state, Level level, @NotNull BlockPos pos,
            @NotNull Player player, @NotNull BlockHitResult hitResult) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof BlacksmithFurnaceBlockEntity furnace) {
            // Another player already has this furnace open
            if (furnace.inUseByAnotherPlayer(player)) {
                return InteractionResult.FAIL;
            }
            furnace.startUsing(player);
            player.openMenu(furnace, pos);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
