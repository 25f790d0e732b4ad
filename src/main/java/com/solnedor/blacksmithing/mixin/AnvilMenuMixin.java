package com.solnedor.blacksmithing.mixin;

import com.solnedor.blacksmithing.util.QualityNBTUtil;

import net.minecraft.world.inventory.AnvilMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilMenu.class)
public abstract class AnvilMenuMixin {

    @Inject(method = "createResult", at = @At("RETURN"))
    private void onCreateResult(CallbackInfo ci) {
        AnvilMenu menu = (AnvilMenu) (Object) this;
        net.minecraft.world.item.ItemStack left = menu.getSlot(0).getItem();
        net.minecraft.world.item.ItemStack right = menu.getSlot(1).getItem();
        net.minecraft.world.item.ItemStack result = menu.getSlot(2).getItem();

        if (left.isEmpty() || right.isEmpty() || result.isEmpty()) return;

        // Only handle same item repairs of damageable items
        if (left.getItem() != right.getItem() || !left.isDamageableItem()) return;

        net.minecraft.world.item.ItemStack modifiedResult = result.copy();
        boolean changed = false;

        int leftTotal = QualityNBTUtil.getTotalQuality(left);
        int rightTotal = QualityNBTUtil.getTotalQuality(right);

        // If both are non-forged, no change to quality needed
        if (leftTotal == -1 && rightTotal == -1) return;

        // Effective quality: non-forged treated as 50
        int leftCompare = (leftTotal == -1) ? 50 : leftTotal;
        int rightCompare = (rightTotal == -1) ? 50 : rightTotal;

        // Repair Logic: when the left item is better, the result takes the right (lower) item's stats
        if (leftCompare > rightCompare) {
            if (rightTotal == -1) {
                // Right was non-forged, so result should also be non-forged (remove tags)
                net.minecraft.nbt.CompoundTag tag = modifiedResult.getOrDefault(net.minecraft.core.component.DataComponents.CUSTOM_DATA, net.minecraft.world.item.component.CustomData.EMPTY).copyTag();
                tag.remove("heatQuality");
                tag.remove("shapeQuality");
                
                if (tag.isEmpty()) modifiedResult.remove(net.minecraft.core.component.DataComponents.CUSTOM_DATA);
                else modifiedResult.set(net.minecraft.core.component.DataComponents.CUSTOM_DATA, net.minecraft.world.item.component.CustomData.of(tag));

                // Restore base MAX_DAMAGE
                int baseMaxDamage = modifiedResult.getItem().components().getOrDefault(net.minecraft.core.component.DataComponents.MAX_DAMAGE, 0);
                if (baseMaxDamage > 0) {
                    modifiedResult.set(net.minecraft.core.component.DataComponents.MAX_DAMAGE, baseMaxDamage);
                    // Ensure damage is within the new max
                    if (modifiedResult.getDamageValue() >= baseMaxDamage) {
                        modifiedResult.setDamageValue(baseMaxDamage - 1);
                    }
                }
                changed = true;
            } else {
                // Both were forged, copy quality stats from right to left's result
                QualityNBTUtil.setQuality(modifiedResult, QualityNBTUtil.getHeatQuality(right), QualityNBTUtil.getShapeQuality(right));
                changed = true;
            }
        }

        if (changed) {
            menu.getSlot(2).set(modifiedResult);
        }
    }
}
