/*
 * Client-side wiring, run only on the physical client through the mod-bus subscriber annotation.
 * It binds the two menu types to their screen classes, attaches the anvil's block entity renderer,
 * and sends both core items to one shared custom item renderer. Each static handler is called by
 * its matching registration event, and it reads registry holders that those events expect to be
 * filled already.
 */
package com.solnedor.blacksmithing;

import com.solnedor.blacksmithing.client.renderer.AnvilBlockEntityRenderer;
import com.solnedor.blacksmithing.client.renderer.CoreItemRenderer;
import com.solnedor.blacksmithing.registry.ModBlockEntities;
import com.solnedor.blacksmithing.registry.ModItems;
import com.solnedor.blacksmithing.registry.ModMenuTypes;
import com.solnedor.blacksmithing.screen.AnvilScreen;
import com.solnedor.blacksmithing.screen.BlacksmithFurnaceScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

/**
 * With value = Dist.CLIENT, this class is never loaded on a dedicated server, where the screen and
 * renderer classes it refers to do not exist.
 */
@EventBusSubscriber(modid = Blacksmithing.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class BlacksmithingClient {

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
    }

    @SubscribeEvent
    static void registerScreens(RegisterMenuScreensEvent event) {
        // The menu type named BLAST_FURNACE_MENU is the one shown with the blacksmith furnace
        // screen. Each factory builds a new screen every time that menu is opened.
        event.register(ModMenuTypes.BLAST_FURNACE_MENU.get(),
                (menu, playerInventory, title) -> new BlacksmithFurnaceScreen(menu, playerInventory, title));
        event.register(ModMenuTypes.ANVIL_MENU.get(),
                (menu, playerInventory, title) -> new AnvilScreen(menu, playerInventory, title));
    }

    @SubscribeEvent
    static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The constructor reference acts as the provider, so the game builds the renderer itself
        // with its context.
        event.registerBlockEntityRenderer(ModBlockEntities.ANVIL.get(), AnvilBlockEntityRenderer::new);
    }

    @SubscribeEvent
    static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        // One anonymous extension object serves both core items, and it always returns the same
        // singleton renderer, so unfinished and finished cores draw through the same renderer
        // instance.
        event.registerItem(new IClientItemExtensions() {
            @Override
            public net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return CoreItemRenderer.INSTANCE;
            }
        }, ModItems.UNFINISHED_CORE.get(), ModItems.FINISHED_CORE.get());
    }
}
