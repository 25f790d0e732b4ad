/*
 * Mod entry point: the constructor receives the mod event bus and container, attaches each
 * deferred register from the mod's registry classes to that bus, adds listeners for common setup
 * and packet registration, and registers the common and client config specs. The creative tab is
 * itself a deferred entry, and its icon and item list are lambdas. So the item holders are read
 * only when the game asks for the tab's icon or contents, not when this class is initialised.
 */
package com.solnedor.blacksmithing;

import com.mojang.logging.LogUtils;
import com.solnedor.blacksmithing.network.PacketHandler;
import com.solnedor.blacksmithing.registry.ModBlocks;
import com.solnedor.blacksmithing.registry.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(Blacksmithing.MODID)
public class Blacksmithing {
    public static final String MODID = "blacksmithing";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Entries added to this register only take effect once the register is attached to the mod bus
     * in the constructor.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB,
            MODID);

    /**
     * The tab is registered as a side effect of initialising this field; nothing in this class
     * reads the holder afterwards.
     */
    @SuppressWarnings("unused")
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> BLACKSMITHING_TAB = CREATIVE_MODE_TABS.register("blacksmithing_tab",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.blacksmithing"))
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .icon(() -> ModItems.WEAPON_MOLD.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // The tab shows items in the order they are accepted: the six molds, then
                        // the two cores, then the two block items.
                        output.accept(ModItems.ARMOR_MOLD.get());
                        output.accept(ModItems.WEAPON_MOLD.get());
                        output.accept(ModItems.PICKAXE_MOLD.get());
                        output.accept(ModItems.AXE_MOLD.get());
                        output.accept(ModItems.SHOVEL_MOLD.get());
                        output.accept(ModItems.HOE_MOLD.get());
                        output.accept(ModItems.UNFINISHED_CORE.get());
                        output.accept(ModItems.FINISHED_CORE.get());

                        output.accept(ModItems.BLACKSMITH_FURNACE_ITEM.get());
                        output.accept(ModItems.ANVIL_ITEM.get());
                    })
                    .build());

    /**
     * NeoForge passes in the mod bus and container here. The registers must be attached during
     * construction so that they are hooked in before the registry events fire.
     */
    public Blacksmithing(IEventBus modEventBus, ModContainer modContainer) {
        // commonSetup is not run here; it runs later, when the common setup lifecycle event is
        // posted on this bus.
        modEventBus.addListener(this::commonSetup);

        // Packet registration
        modEventBus.addListener(PacketHandler::register);

        // Register our blocks and items
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);

        // Register block entities, menus, and recipe types
        com.solnedor.blacksmithing.registry.ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        com.solnedor.blacksmithing.registry.ModMenuTypes.MENU_TYPES.register(modEventBus);
        com.solnedor.blacksmithing.registry.ModRecipes.SERIALIZERS.register(modEventBus);

        // Register custom criteria triggers
        com.solnedor.blacksmithing.registry.ModCriteriaTriggers.TRIGGERS.register(modEventBus);

        // Register loot modifiers
        com.solnedor.blacksmithing.registry.ModLootModifiers.LOOT_MODIFIER_SERIALIZERS.register(modEventBus);

        // Register the tab
        CREATIVE_MODE_TABS.register(modEventBus);

        // Register config
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // A CLIENT-type config is only loaded on the physical client, so registering it from this
        // shared constructor is harmless on a dedicated server.
        modContainer.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
    }

    /**
     * Does nothing beyond logging that setup has been reached.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Blacksmithing Mod Initialized");
    }
}
