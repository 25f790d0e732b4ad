/*
 * Checks that loading the mod wires up everything the game needs. It covers the entries under the
 * mod's namespace in each built-in registry, the two config specs and their order, the three
 * server-bound payloads, the common setup log line, the creative tab, the client screens and
 * renderers, and how the client config file is read. Each test calls Loader.load() before reading
 * any of this. The tests share static state: the registries, PayloadRegistrar and the ClientConfig
 * values. The config test puts that state back in a finally block.
 */
package com.solnedor.blacksmithing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnedor.blacksmithing.client.renderer.CoreItemRenderer;
import com.solnedor.blacksmithing.registry.ModBlockEntities;
import com.solnedor.blacksmithing.registry.ModItems;
import com.solnedor.blacksmithing.registry.ModMenuTypes;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Loader;

class LoadingTest {
    @Test
    void everyRegisterBindsAndSetupRuns() throws Exception {
        Loader loader = Loader.load();
        assertTrue(loader.mod instanceof Blacksmithing);
        // A TreeMap keyed by registry id keeps only the registries that hold at least one
        // blacksmithing entry. A registry that unexpectedly gains entries therefore breaks the
        // equality below, even though Map.equals ignores the map type.
        Map<String, Long> counts = new java.util.TreeMap<>();
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            long n = registry.keySet().stream().filter(id -> id.getNamespace().equals("blacksmithing")).count();
            if (n > 0) counts.put(registry.key().location().toString(), n);
        }
        // The item count is eleven, one more than the ten items the creative tab test expects to
        // see listed.
        assertEquals(Map.of("minecraft:item", 11L, "minecraft:block", 2L, "minecraft:block_entity_type", 2L, "minecraft:menu", 2L,
                "minecraft:recipe_serializer", 2L, "minecraft:trigger_type", 4L, "neoforge:global_loot_modifier_serializers", 1L,
                "minecraft:creative_mode_tab", 1L), counts);

        // The list comparison fixes the order COMMON then CLIENT, and the next two lines rely on
        // it by index.
        assertEquals(List.of(ModConfig.Type.COMMON, ModConfig.Type.CLIENT), loader.container.getConfigs().stream().map(ModConfig::type).toList());
        assertSame(Config.SPEC, loader.container.getConfigs().get(0).spec());
        assertSame(ClientConfig.SPEC, loader.container.getConfigs().get(1).spec());

        // The comparison is order-sensitive, so it also fixes the order in which the keys come
        // back from TO_SERVER.
        assertEquals(List.of("blacksmithing:minigame_result", "blacksmithing:start_minigame", "blacksmithing:anvil_action"),
                PayloadRegistrar.TO_SERVER.keySet().stream().map(Object::toString).toList());
        PayloadRegistrar.TO_SERVER.values().forEach(r -> assertEquals("1.0.0", r.version()));

        // System.err is swapped for a buffer because the setup handler reports its initialisation
        // there. It is restored in finally so that a throwing handler cannot leave stderr
        // redirected for the tests that follow.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            loader.modBus.post(new FMLCommonSetupEvent());
        } finally {
            System.setErr(err);
        }
        // The captured text is passed as the failure message, so a failing run shows what setup
        // actually printed.
        assertTrue(log.toString().contains("Blacksmithing Mod Initialized"), log.toString());
    }

    @Test
    void creativeTabListsTheModsItemsInOrder() throws Exception {
        Loader.load();
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(net.minecraft.resources.ResourceLocation.parse("blacksmithing:blacksmithing_tab"));
        // The cast assumes the tab's display name is a MutableComponent, so that its translation
        // key can be read.
        assertEquals("itemGroup.blacksmithing", ((MutableComponent) tab.getDisplayName()).getKey());
        assertTrue(tab.getIconItem().is(ModItems.WEAPON_MOLD.get()));
        // The order is checked, not just the membership: six molds, then the two cores, then the
        // furnace and anvil block items.
        assertEquals(List.of(ModItems.ARMOR_MOLD.get(), ModItems.WEAPON_MOLD.get(), ModItems.PICKAXE_MOLD.get(), ModItems.AXE_MOLD.get(),
                ModItems.SHOVEL_MOLD.get(), ModItems.HOE_MOLD.get(), ModItems.UNFINISHED_CORE.get(), ModItems.FINISHED_CORE.get(),
                ModItems.BLACKSMITH_FURNACE_ITEM.get(), ModItems.ANVIL_ITEM.get()), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void clientRegistersScreensRendererAndCoreRenderer() throws Exception {
        Loader.load();
        // Both menu types must have a screen factory bound by the time loading finishes.
        assertTrue(MenuScreens.getScreenFactory(ModMenuTypes.BLAST_FURNACE_MENU.get()).isPresent());
        assertTrue(MenuScreens.getScreenFactory(ModMenuTypes.ANVIL_MENU.get()).isPresent());
        // Only the anvil block entity type is required to have a renderer provider.
        assertTrue(BlockEntityRenderDispatcher.PROVIDERS.containsKey(ModBlockEntities.ANVIL.get()));
        // assertSame requires both core items to return the single shared CoreItemRenderer
        // instance, not equal copies.
        assertSame(CoreItemRenderer.INSTANCE, IClientItemExtensions.of(ModItems.UNFINISHED_CORE.get()).getCustomRenderer());
        assertSame(CoreItemRenderer.INSTANCE, IClientItemExtensions.of(ModItems.FINISHED_CORE.get()).getCustomRenderer());
    }

    @Test
    void clientConfigReadsItsFileAndKeepsDefaultsOutOfRange(@TempDir Path dir) throws Exception {
        Loader loader = Loader.load();
        assertEquals("blacksmithing-client.toml", loader.container.getConfigs().get(1).fileName());
        // These are the values before any file is read: pitch 67.0 and shake decay 0.85.
        assertEquals(67.0, ClientConfig.CAM_PITCH.get());
        assertEquals(0.85, ClientConfig.SHAKE_DECAY.get());
        Path file = dir.resolve("blacksmithing-client.toml");
        // The file sets an in-range pitch, an offsetDistance of 11.0 and disables shake. It leaves
        // intensity and decay unset.
        Files.writeString(file, "[camera]\npitch = 45.0\noffsetDistance = 11.0\n[shake]\nenabled = false\n");
        try {
            ClientConfig.SPEC.load(file);
            assertEquals(45.0, ClientConfig.CAM_PITCH.get());
            // The 11.0 written to the file reads back as 0.5, so an out-of-range value is replaced
            // rather than clamped to a bound.
            assertEquals(0.5, ClientConfig.CAM_OFFSET_DISTANCE.get());
            assertEquals(false, ClientConfig.SHAKE_ENABLED.get());
            // Keys missing from the file keep their default, here 3.5.
            assertEquals(3.5, ClientConfig.SHAKE_INTENSITY.get());
        } finally {
            // Loads a file that was never written, to reset the shared static ClientConfig values
            // for the tests that run later.
            ClientConfig.SPEC.load(dir.resolve("absent.toml"));
        }
    }
}
