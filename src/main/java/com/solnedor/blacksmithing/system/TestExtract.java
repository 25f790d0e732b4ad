/*
 * Scans an item's default attribute modifiers and prints a console line for each modifier whose
 * attribute id contains "attack_damage".
 */
package com.solnedor.blacksmithing.system;

import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class TestExtract {
    public static void test(ItemStack stack) {
        // This reads the item's default components, not the stack's, so per-stack modifier changes
        // are not seen; EMPTY simply yields no iterations.
        ItemAttributeModifiers mods = stack.getItem().components().getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        for (ItemAttributeModifiers.Entry entry : mods.modifiers()) {
            // Holders without a registry key are skipped.
            Optional<ResourceKey<Attribute>> keyOpt = entry.attribute().unwrapKey();
            if (keyOpt.isPresent()) {
                String attrName = keyOpt.get().location().toString();
                if (attrName.contains("attack_damage")) {
                    System.out.println("Damage!");
                }
            }
        }
    }
}
