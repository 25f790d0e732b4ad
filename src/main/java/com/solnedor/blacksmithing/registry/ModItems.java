/*
 * Registers the mod's items: six plain mold items, two QualityPartItem cores, an
 * UnfinishedBladeItem, and block items for the furnace and the anvil. Each custom item stacks to
 * one. The ITEMS register must be attached to the mod event bus before any of these holders can be
 * resolved.
 */
package com.solnedor.blacksmithing.registry;

import com.solnedor.blacksmithing.item.QualityPartItem;
import com.solnedor.blacksmithing.item.UnfinishedBladeItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("blacksmithing");

    /**
     * Molds are plain Item instances with no behaviour of their own, limited to one per stack.
     */
    public static final DeferredItem<Item> ARMOR_MOLD = ITEMS.register("armor_mold",
            () -> new Item(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<Item> WEAPON_MOLD = ITEMS.register("weapon_mold",
            () -> new Item(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<Item> PICKAXE_MOLD = ITEMS.register("pickaxe_mold",
            () -> new Item(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<Item> AXE_MOLD = ITEMS.register("axe_mold",
            () -> new Item(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<Item> SHOVEL_MOLD = ITEMS.register("shovel_mold",
            () -> new Item(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<Item> HOE_MOLD = ITEMS.register("hoe_mold",
            () -> new Item(new Item.Properties().stacksTo(1)));

    /**
     * Both core stages share the QualityPartItem class and differ only by registry name.
     */
    public static final DeferredItem<QualityPartItem> UNFINISHED_CORE = ITEMS.register("unfinished_core",
            () -> new QualityPartItem(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<QualityPartItem> FINISHED_CORE = ITEMS.register("finished_core",
            () -> new QualityPartItem(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<UnfinishedBladeItem> UNFINISHED_BLADE = ITEMS.register("unfinished_blade",
            () -> new UnfinishedBladeItem(new Item.Properties().stacksTo(1)));

    /**
     * registerSimpleBlockItem creates a BlockItem under the same name as the block holder. The
     * item therefore resolves ModBlocks.BLACKSMITH_FURNACE lazily, at registration time.
     */
    public static final DeferredItem<BlockItem> BLACKSMITH_FURNACE_ITEM =
            ITEMS.registerSimpleBlockItem("blacksmith_furnace", ModBlocks.BLACKSMITH_FURNACE);

    public static final DeferredItem<BlockItem> ANVIL_ITEM =
            ITEMS.registerSimpleBlockItem("anvil", ModBlocks.ANVIL);
}
