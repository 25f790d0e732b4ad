// Stand-in for Minecraft 1.21.1.
package net.minecraft.server.level;

import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayerGameMode {
    public ServerPlayerGameMode(ServerPlayer player) {}

    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, hit.getBlockPos(), hit));
        if (event.isCanceled()) return event.getCancellationResult();
        BlockState state = level.getBlockState(hit.getBlockPos());
        // Here the block is always tried first, while the game skips block use when the player
        // sneaks holding items.
        ItemInteractionResult withItem = state.useItemOn(stack, level, player, hand, hit);
        if (withItem != ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION) return withItem.result();
        InteractionResult result = state.useWithoutItem(level, player, hit);
        if (result.consumesAction() || stack.isEmpty()) return result;
        return stack.getItem().useOn(new UseOnContext(level, player, hand, stack, hit));
    }
}
