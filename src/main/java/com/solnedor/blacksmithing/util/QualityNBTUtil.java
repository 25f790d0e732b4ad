/*
 * Stores and reads blacksmithing state in an item stack's custom data component and classifies
 * items so forging parameters can be chosen. The getters copy the stored tag and read one key,
 * falling back to false, 0, -1 or air when the stack is empty or has no custom data. The setters
 * copy the existing tag or an empty one, add their keys and store a fresh component, so other keys
 * already on the stack survive. setQuality also rescales the stack's max durability from the
 * item's default value. The tier helpers all branch first on isHigherTierArmor, and the category
 * tests combine class, vanilla tag and tag-name matching.
 */
package com.solnedor.blacksmithing.util;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.component.CustomData;

public class QualityNBTUtil {

    public static boolean isHot(ItemStack stack) {
        if (stack.isEmpty() || !stack.has(DataComponents.CUSTOM_DATA)) return false;
        return stack.get(DataComponents.CUSTOM_DATA).copyTag().getBoolean("isHot");
    }

    public static int getHeatQuality(ItemStack stack) {
        if (stack.isEmpty() || !stack.has(DataComponents.CUSTOM_DATA)) return 0;
        return stack.get(DataComponents.CUSTOM_DATA).copyTag().getInt("heatQuality");
    }

    public static int getShapeQuality(ItemStack stack) {
        if (stack.isEmpty() || !stack.has(DataComponents.CUSTOM_DATA)) return 0;
        return stack.get(DataComponents.CUSTOM_DATA).copyTag().getInt("shapeQuality");
    }

    public static int getTotalQuality(ItemStack stack) {
        if (stack.isEmpty() || !stack.has(DataComponents.CUSTOM_DATA)) return -1; // -1 means no quality / standard item
        CompoundTag tag = stack.get(DataComponents.CUSTOM_DATA).copyTag();
        // Custom data that lacks heatQuality, such as a stack holding only a target item, counts
        // as having no quality; a missing shapeQuality reads as 0.
        if (!tag.contains("heatQuality")) return -1;
        return tag.getInt("heatQuality") + tag.getInt("shapeQuality");
    }

    public static void setQuality(ItemStack stack, int heat, int shape) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.putInt("heatQuality", heat);
        tag.putInt("shapeQuality", shape);
        // The edited tag is a copy, so nothing reaches the stack until this set.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        // Adjust durability
        // 0 quality = 50% durability, 100 quality = 200% durability (1.5x boost)
        int total = heat + shape;
        // The base comes from the item's default components rather than the stack, so calling this
        // again replaces the earlier scaling instead of compounding it.
        int baseMaxDamage = stack.getItem().components().getOrDefault(DataComponents.MAX_DAMAGE, 0);
        // Items without durability only receive the quality keys.
        if (baseMaxDamage > 0) {
            // Example: heat 27 and shape 28 give a total of 55 and a multiplier of 1.325, so a
            // base of 250 becomes 331.
            float multiplier = 0.5f + ((total / 100f) * 1.5f);
            stack.set(DataComponents.MAX_DAMAGE, Math.round(baseMaxDamage * multiplier));
        }
    }

    public static void setCoreTarget(ItemStack stack, Item target) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // The full namespaced id is stored, and getCoreTarget parses it back.
        tag.putString("targetItem", BuiltInRegistries.ITEM.getKey(target).toString());
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    public static Item getCoreTarget(ItemStack stack) {
        if (stack.isEmpty() || !stack.has(DataComponents.CUSTOM_DATA)) return Items.AIR;
        CompoundTag tag = stack.get(DataComponents.CUSTOM_DATA).copyTag();
        if (tag.contains("targetItem")) {
            return BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("targetItem")));
        }
        return Items.AIR;
    }

    public static boolean isHigherTierArmor(Item item) {
        // Any armor item outside these 17 standard pieces counts as higher tier; non-armor items
        // never do.
        if (item instanceof ArmorItem) {
            Item[] standardArmor = {
                Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_LEGGINGS, Items.IRON_BOOTS,
                Items.GOLDEN_HELMET, Items.GOLDEN_CHESTPLATE, Items.GOLDEN_LEGGINGS, Items.GOLDEN_BOOTS,
                Items.LEATHER_HELMET, Items.LEATHER_CHESTPLATE, Items.LEATHER_LEGGINGS, Items.LEATHER_BOOTS,
                Items.CHAINMAIL_HELMET, Items.CHAINMAIL_CHESTPLATE, Items.CHAINMAIL_LEGGINGS, Items.CHAINMAIL_BOOTS,
                Items.TURTLE_HELMET
            };
            for (Item standardItem : standardArmor) {
                if (item == standardItem) return false;
            }
            return true;
        }
        return false;
    }

    public static float getGravityForTier(Item item) {
        // Higher-tier armor returns here, before the durability and toughness checks.
        if (isHigherTierArmor(item)) {
            return 0.4f;
        }
        if (item instanceof TieredItem tiered) {
            int uses = tiered.getTier().getUses();
            // The thresholds are strict: a tier with 1001 uses gets 0.45, while one with exactly
            // 250 falls through to 0.2.
            if (uses > 1000) return 0.45f;
            if (uses > 250) return 0.25f;
        }
        // Only armor from the standard list reaches this point, since other armor returned above.
        if (item instanceof ArmorItem armor) {
            if (armor.getToughness() > 0) return 0.45f; // Armor with toughness
        }
        return 0.2f;
    }

    /**
     * This uses the same heavy-item conditions as getGravityForTier but with a single 1000-use
     * threshold, giving 1200 for heavy items and 600 otherwise.
     */
    public static int getDurationForTier(Item item) {
        if (isHigherTierArmor(item)) {
            return 1200;
        }
        if (item instanceof TieredItem tiered && tiered.getTier().getUses() > 1000) {
            return 1200;
        }
        if (item instanceof ArmorItem armor && armor.getToughness() > 0) {
            return 1200;
        }
        return 600;
    }
    
    /**
     * Only higher-tier armor changes the bellows base here and the anvil hit count below; heavy
     * tools keep the defaults.
     */
    public static int getBellowsTimerBaseForTier(Item item) {
        if (isHigherTierArmor(item)) {
            return 45;
        }
        return 80;
    }
    
    public static int getAnvilHitsForTier(Item item) {
        if (isHigherTierArmor(item)) {
            return 15;
        }
        return 10;
    }

    /**
     * Each category test tries the item class, then the matching vanilla tag, then any bound tag
     * whose path contains a keyword, returning on the first hit.
     */
    public static boolean isWeapon(Item item) {
        if (item instanceof SwordItem) return true;
        if (item.builtInRegistryHolder().is(ItemTags.SWORDS)) return true;
        // This is a substring match, so any tag path containing "weapon" anywhere also counts.
        for (TagKey<Item> tag : item.builtInRegistryHolder().tags().toList()) {
            if (tag.location().getPath().contains("weapon") || tag.location().getPath().contains("sword")) { return true; }
        }
        return false;
    }

    public static boolean isPickaxe(Item item) {
        if (item instanceof PickaxeItem) return true;
        if (item.builtInRegistryHolder().is(ItemTags.PICKAXES)) return true;
        for (TagKey<Item> tag : item.builtInRegistryHolder().tags().toList()) {
            if (tag.location().getPath().contains("pickaxe")) { return true; }
        }
        return false;
    }

    public static boolean isAxe(Item item) {
        if (item instanceof AxeItem) return true;
        if (item.builtInRegistryHolder().is(ItemTags.AXES)) return true;
        for (TagKey<Item> tag : item.builtInRegistryHolder().tags().toList()) {
            // Tags naming pickaxes are excluded because "pickaxe" contains "axe".
            if (tag.location().getPath().contains("axe") && !tag.location().getPath().contains("pickaxe")) { return true; }
        }
        return false;
    }

    public static boolean isShovel(Item item) {
        if (item instanceof ShovelItem) return true;
        if (item.builtInRegistryHolder().is(ItemTags.SHOVELS)) return true;
        for (TagKey<Item> tag : item.builtInRegistryHolder().tags().toList()) {
            if (tag.location().getPath().contains("shovel")) { return true; }
        }
        return false;
    }

    public static boolean isHoe(Item item) {
        if (item instanceof HoeItem) return true;
        if (item.builtInRegistryHolder().is(ItemTags.HOES)) return true;
        for (TagKey<Item> tag : item.builtInRegistryHolder().tags().toList()) {
            // This is a plain substring match on the tag path, with no exclusion like the one in
            // isAxe.
            if (tag.location().getPath().contains("hoe")) { return true; }
        }
        return false;
    }

    public static boolean isArmor(Item item) {
        if (item instanceof ArmorItem) return true;
        // The trimmable armor tag catches armor pieces that are not ArmorItem instances.
        if (item.builtInRegistryHolder().is(ItemTags.TRIMMABLE_ARMOR)) return true;
        for (TagKey<Item> tag : item.builtInRegistryHolder().tags().toList()) {
            String path = tag.location().getPath();
            if (path.contains("armor") || path.contains("chestplate") ||
                    path.contains("helmet") || path.contains("leggings") ||
                    path.contains("boots")) {
                return true;
            }
        }
        return false;
    }
}
