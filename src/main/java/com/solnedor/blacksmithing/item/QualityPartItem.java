/*
 * Gives forged core items a display name and tooltip built from the core target recorded on the
 * stack and the quality values in its custom data. getName asks QualityNBTUtil for the target item
 * and builds a literal name from this item's unfinished or finished state plus the target's
 * equipment category. It falls back to the normal name when the target is AIR. appendHoverText
 * reads heat, shape and hot values from the custom data tag and adds lines in a fixed order: hot
 * warning, target, heat, then shape and total only once shape is set.
 */
package com.solnedor.blacksmithing.item;

import com.solnedor.blacksmithing.util.QualityNBTUtil;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;

public class QualityPartItem extends Item {
    public QualityPartItem(Properties properties) {
        super(properties);
    }

    @Override
    public Component getName(ItemStack stack) {
        Item target = QualityNBTUtil.getCoreTarget(stack);
        if (target != Items.AIR) {
            // The state comes from this item type's description id, not from the stack, so the
            // same stack data is named differently on unfinished and finished core items.
            String state = getDescriptionId().contains("unfinished") ? "Unfinished " : "Finished ";
            String cat = "Equipment";

            // Checks run in order and the first match wins; an unlisted item type keeps
            // "Equipment". For example, an unfinished core whose target is an iron helmet reads
            // "Unfinished Helmet Core".
            if (target instanceof SwordItem) cat = "Weapon";
            else if (target instanceof PickaxeItem) cat = "Pickaxe";
            else if (target instanceof AxeItem) cat = "Axe";
            else if (target instanceof ShovelItem) cat = "Shovel";
            else if (target instanceof HoeItem) cat = "Hoe";
            else if (target instanceof ArmorItem armor) {
                switch (armor.getEquipmentSlot()) {
                    case HEAD -> cat = "Helmet";
                    case CHEST -> cat = "Chestplate";
                    case LEGS -> cat = "Leggings";
                    case FEET -> cat = "Boots";
                    // Any other slot, such as a body slot, falls back to the generic "Armor".
                    default -> cat = "Armor";
                }
            }
            return Component.literal(state + cat + " Core");
        }
        return super.getName(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // Missing keys read as 0 and false, so a stack with no custom data shows heat quality 0
        // and no hot line.
        int heatQuality = customData.copyTag().getInt("heatQuality");
        int shapeQuality = customData.copyTag().getInt("shapeQuality");
        boolean isHot = customData.copyTag().getBoolean("isHot");

        if (isHot) {
            tooltip.add(Component.translatable("tooltip.blacksmithing.hot").withStyle(ChatFormatting.RED, ChatFormatting.BOLD));
        }

        Item target = QualityNBTUtil.getCoreTarget(stack);
        if (target != Items.AIR) {
            tooltip.add(Component.literal("Core for: ").append(target.getName(new ItemStack(target))).withStyle(ChatFormatting.DARK_AQUA));
        }

        tooltip.add(Component.translatable("tooltip.blacksmithing.heat_quality", heatQuality).withStyle(ChatFormatting.GRAY));
        
        // Only show shape quality if it's been set
        if (customData.copyTag().contains("shapeQuality") && shapeQuality > 0) {
            tooltip.add(Component.translatable("tooltip.blacksmithing.shape_quality", shapeQuality).withStyle(ChatFormatting.GRAY));
            
            int totalQuality = heatQuality + shapeQuality;
            // Total colour bands: 95 or more is gold with a "Masterwork " prefix, 50 to 94 is
            // green, and below 50 is red. Heat 48 plus shape 47 gives 95, which shows the gold
            // masterwork line.
            ChatFormatting color = totalQuality >= 95 ? ChatFormatting.GOLD : (totalQuality >= 50 ? ChatFormatting.GREEN : ChatFormatting.RED);
            String prefix = totalQuality >= 95 ? "Masterwork " : "";
            tooltip.add(Component.literal(prefix).withStyle(color)
                    .append(Component.translatable("tooltip.blacksmithing.total_quality", totalQuality).withStyle(color)));
        }

        super.appendHoverText(stack, context, tooltip, flag);
    }
}
