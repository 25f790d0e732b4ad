/*
 * Shows the heat, shape and combined quality stored in an unfinished blade's custom data as
 * tooltip lines. Unlike the core item, it always prints both values, reads a missing key as 0, and
 * colours the total without a masterwork prefix.
 */
package com.solnedor.blacksmithing.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;

public class UnfinishedBladeItem extends Item {
    public UnfinishedBladeItem(Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        int heatQuality = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt("heatQuality");
        int shapeQuality = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt("shapeQuality");

        tooltip.add(Component.translatable("tooltip.blacksmithing.heat_quality", heatQuality).withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.blacksmithing.shape_quality", shapeQuality).withStyle(ChatFormatting.GRAY));

        int totalQuality = heatQuality + shapeQuality;
        // Same bands as the core tooltip: 95 and up is gold, 50 to 94 is green, and anything lower
        // is red. A blade with no data totals 0 and shows red.
        ChatFormatting color = totalQuality >= 95 ? ChatFormatting.GOLD : (totalQuality >= 50 ? ChatFormatting.GREEN : ChatFormatting.RED);
        
        tooltip.add(Component.translatable("tooltip.blacksmithing.total_quality", totalQuality).withStyle(color));

        super.appendHoverText(stack, context, tooltip, flag);
    }
}
