// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Items {
    public static final Item AIR = item("air", new Item(new Item.Properties()));
    public static final Item STICK = item("stick", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = item("iron_ingot", new Item(new Item.Properties()));
    public static final Item GOLD_INGOT = item("gold_ingot", new Item(new Item.Properties()));
    public static final Item DIAMOND = item("diamond", new Item(new Item.Properties()));
    public static final Item EMERALD = item("emerald", new Item(new Item.Properties()));
    /**
     * Plain items here, though in Minecraft both are block items placing their blocks.
     */
    public static final Item EMERALD_BLOCK = item("emerald_block", new Item(new Item.Properties()));
    public static final Item BARRIER = item("barrier", new Item(new Item.Properties()));

    public static final Item IRON_SWORD = item("iron_sword", new SwordItem(Tiers.IRON, new Item.Properties().attributes(SwordItem.createAttributes(Tiers.IRON, 3, -2.4f))), "swords", "enchantable/sharp_weapon", "enchantable/weapon");
    /**
     * These four tools get no attribute modifiers, unlike Minecraft's, which set attack damage and
     * attack speed.
     */
    public static final Item IRON_PICKAXE = item("iron_pickaxe", new PickaxeItem(Tiers.IRON, new Item.Properties()), "pickaxes", "enchantable/mining");
    public static final Item IRON_AXE = item("iron_axe", new AxeItem(Tiers.IRON, new Item.Properties()), "axes", "enchantable/mining", "enchantable/sharp_weapon", "enchantable/weapon");
    public static final Item IRON_SHOVEL = item("iron_shovel", new ShovelItem(Tiers.IRON, new Item.Properties()), "shovels", "enchantable/mining");
    public static final Item IRON_HOE = item("iron_hoe", new HoeItem(Tiers.IRON, new Item.Properties()), "hoes", "enchantable/mining");
    public static final Item DIAMOND_SWORD = item("diamond_sword", new SwordItem(Tiers.DIAMOND, new Item.Properties().attributes(SwordItem.createAttributes(Tiers.DIAMOND, 3, -2.4f))), "swords", "enchantable/sharp_weapon", "enchantable/weapon");

    public static final Item LEATHER_HELMET = armor("leather_helmet", ArmorMaterials.LEATHER, ArmorItem.Type.HELMET, 5);
    public static final Item LEATHER_CHESTPLATE = armor("leather_chestplate", ArmorMaterials.LEATHER, ArmorItem.Type.CHESTPLATE, 5);
    public static final Item LEATHER_LEGGINGS = armor("leather_leggings", ArmorMaterials.LEATHER, ArmorItem.Type.LEGGINGS, 5);
    public static final Item LEATHER_BOOTS = armor("leather_boots", ArmorMaterials.LEATHER, ArmorItem.Type.BOOTS, 5);
    public static final Item CHAINMAIL_HELMET = armor("chainmail_helmet", ArmorMaterials.CHAIN, ArmorItem.Type.HELMET, 15);
    public static final Item CHAINMAIL_CHESTPLATE = armor("chainmail_chestplate", ArmorMaterials.CHAIN, ArmorItem.Type.CHESTPLATE, 15);
    public static final Item CHAINMAIL_LEGGINGS = armor("chainmail_leggings", ArmorMaterials.CHAIN, ArmorItem.Type.LEGGINGS, 15);
    public static final Item CHAINMAIL_BOOTS = armor("chainmail_boots", ArmorMaterials.CHAIN, ArmorItem.Type.BOOTS, 15);
    public static final Item IRON_HELMET = armor("iron_helmet", ArmorMaterials.IRON, ArmorItem.Type.HELMET, 15);
    public static final Item IRON_CHESTPLATE = armor("iron_chestplate", ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, 15);
    public static final Item IRON_LEGGINGS = armor("iron_leggings", ArmorMaterials.IRON, ArmorItem.Type.LEGGINGS, 15);
    public static final Item IRON_BOOTS = armor("iron_boots", ArmorMaterials.IRON, ArmorItem.Type.BOOTS, 15);
    public static final Item GOLDEN_HELMET = armor("golden_helmet", ArmorMaterials.GOLD, ArmorItem.Type.HELMET, 7);
    public static final Item GOLDEN_CHESTPLATE = armor("golden_chestplate", ArmorMaterials.GOLD, ArmorItem.Type.CHESTPLATE, 7);
    public static final Item GOLDEN_LEGGINGS = armor("golden_leggings", ArmorMaterials.GOLD, ArmorItem.Type.LEGGINGS, 7);
    public static final Item GOLDEN_BOOTS = armor("golden_boots", ArmorMaterials.GOLD, ArmorItem.Type.BOOTS, 7);
    public static final Item DIAMOND_CHESTPLATE = armor("diamond_chestplate", ArmorMaterials.DIAMOND, ArmorItem.Type.CHESTPLATE, 33);
    public static final Item TURTLE_HELMET = armor("turtle_helmet", ArmorMaterials.TURTLE, ArmorItem.Type.HELMET, 25);

    private static Item armor(String id, Holder<ArmorMaterial> material, ArmorItem.Type type, int durabilityMultiplier) {
        String slot = switch (type) {
            case HELMET -> "head_armor";
            case CHESTPLATE -> "chest_armor";
            case LEGGINGS -> "leg_armor";
            case BOOTS -> "foot_armor";
        };
        return item(id, new ArmorItem(material, type, new Item.Properties().durability(type.getDurability(durabilityMultiplier))),
                slot, "trimmable_armor", "enchantable/armor", "enchantable/" + slot);
    }

    private static Item item(String id, Item item, String... tags) {
        Holder.Reference<Item> holder = BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(id), item);
        // Tags are bound directly at registration, whereas Minecraft fills item tags from
        // data-pack tag files.
        for (String tag : tags) holder.bindTag(TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace(tag)));
        return item;
    }
}
