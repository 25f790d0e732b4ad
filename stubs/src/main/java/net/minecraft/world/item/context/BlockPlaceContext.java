// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
    }

    @Override public BlockPos getClickedPos() {
        BlockPos hit = super.getClickedPos();
        // Only air counts as replaceable in this stub, while Minecraft also places into other
        // replaceable blocks.
        return getLevel().getBlockState(hit).isAir() ? hit : hit.relative(getClickedFace());
    }
}
