package com.solnedor.blacksmithing;

import com.solnedor.blacksmithing.util.QualityNBTUtil;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * Builds the stacks the tests hand the player: a target of null and a heat below 0 leave those
 * out.
 */
final class Parts {
    static ItemStack of(Item item, Item target, int heat, int shape, boolean hot) {
        ItemStack stack = new ItemStack(item);
        if (target != null) QualityNBTUtil.setCoreTarget(stack, target);
        if (heat >= 0) QualityNBTUtil.setQuality(stack, heat, shape);
        if (hot) {
            CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
            tag.putBoolean("isHot", true);
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        }
        return stack;
    }
}
