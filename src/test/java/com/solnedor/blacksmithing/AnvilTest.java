/*
 * Drives a placed anvil through a world driver and checks what a player sees and gets. A setup
 * step places the anvil on stone before each test, startRound loads a hot core and starts a round,
 * and hit reads the rendered bar to click inside or outside the green zone. The tests cover
 * one-player locking and the camera hand-off, turning shaping hits into a finished core and
 * handing it out, heat light, saving and syncing, camera shake with its client setting, and both
 * renderers. Every test depends on the anvil at POS and on the screen sizes the driver uses.
 */
package com.solnedor.blacksmithing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.solnedor.blacksmithing.block.AnvilBlock;
import com.solnedor.blacksmithing.block.entity.AnvilBlockEntity;
import com.solnedor.blacksmithing.client.AnvilCameraHandler;
import com.solnedor.blacksmithing.menu.AnvilMenu;
import com.solnedor.blacksmithing.registry.ModItems;
import com.solnedor.blacksmithing.screen.AnvilScreen;
import com.solnedor.blacksmithing.util.QualityNBTUtil;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Driver;
import standin.Loader;
import standin.VertexRecorder;

class AnvilTest {
    static final BlockPos POS = new BlockPos(0, 64, 0);
    Driver world;
    AnvilBlockEntity anvil;

    @BeforeEach
    void placeAnvil() throws Exception {
        // Loader.load runs before each test, so every test starts on the same setup and a fresh
        // Driver.
        Loader.load();
        // The player stands south of the anvil at yaw 180, which faces north, so placement stores
        // the opposite direction, SOUTH, as the first test asserts.
        world = new Driver(0.5, 64, 2.5, 180);
        // A stone block under POS gives the placement at POS a solid block beneath it.
        world.level.setBlock(POS.below(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        world.place(new ItemStack(ModItems.ANVIL_ITEM.get()), POS);
        anvil = (AnvilBlockEntity) world.level.getBlockEntity(POS);
    }

    /**
     * Builds a hot part aimed at target with the given heat quality and no shaping quality; the
     * finished core later reports that same heat quality.
     */
    static ItemStack hot(Item item, Item target, int heat) { return Parts.of(item, target, heat, 0, true); }

    /**
     * Reads HEAT_LEVEL straight from the block state, which is also the anvil's light level.
     */
    int heatLight() { return world.level.getBlockState(POS).getValue(AnvilBlock.HEAT_LEVEL); }

    /** Opens the anvil with a hot core in the hotbar, shift-clicks it on and lets the round start. */
    void startRound() {
        // The hot core goes into inventory index 0, the first hotbar slot.
        world.player.getInventory().items.set(0, hot(ModItems.UNFINISHED_CORE.get(), Items.IRON_SWORD, 40));
        world.rightClick(POS);
        // With a 480 by 270 screen and a 176 by 166 panel the origin is (152, 52). Menu slot 29 is
        // the first hotbar slot, after the 2 anvil slots and 27 inventory slots, and
        // shift-clicking it makes quickMoveStack put the core into the work slot.
        world.clickSlot((480 - 176) / 2, (270 - 166) / 2, 29, true);
        // One tick lets the screen see canStartMinigame turn true and begin the round.
        world.tick();
    }

    /** Ticks until the hammer is well inside (or outside) the green zone, then clicks. */
    void hit(boolean perfect) {
        // Gives up after 200 ticks, so a bar that never moves fails the test instead of looping
        // forever.
        for (int tick = 0; tick < 200; tick++) {
            world.tick();
            // Each tick renders a fresh frame, and the hammer and zone positions are read from its
            // pixels.
            BufferedImage bar = world.frame(0, 0).image();
            int hammer = -1, zoneStart = -1, zoneEnd = -1;
            for (int x = 170; x < 310; x++) {
                // The first pure red pixel on row 154 marks the hammer, and its x plus one is used
                // as the hammer position.
                if (hammer < 0 && bar.getRGB(x, 154) == 0xFFFF0000) hammer = x + 1;
                int c = bar.getRGB(x, 160);
                // Pixels on row 160 with green above 150 and red below 100 belong to the green
                // zone; zoneStart and zoneEnd keep its leftmost and rightmost columns.
                if ((c >> 8 & 255) > 150 && (c >> 16 & 255) < 100) {
                    if (zoneStart < 0) zoneStart = x;
                    zoneEnd = x;
                }
            }
            // A perfect hit needs the hammer more than one pixel inside each edge, and a miss
            // needs it more than three pixels outside. The gap between the two keeps edge pixels
            // from being read either way.
            boolean inside = hammer > zoneStart + 1 && hammer < zoneEnd - 1;
            if (perfect ? inside : hammer < zoneStart - 3 || hammer > zoneEnd + 3) {
                // The click position is not checked against the bar, since any click counts as a
                // hammer strike.
                world.click(100, 100);
                return;
            }
        }
        throw new AssertionError("no chance to hit");
    }

    @Test
    void openingMovesTheCameraToTheDummyAndClosingRestoresIt() {
        assertEquals(Direction.SOUTH, world.level.getBlockState(POS).getValue(AnvilBlock.FACING));
        assertEquals(0, heatLight());
        world.rightClick(POS);
        // The screen's menu is the client copy and containerMenu the server copy; both must be
        // AnvilMenu instances.
        assertInstanceOf(AnvilMenu.class, ((AnvilScreen) world.screen()).getMenu());
        assertInstanceOf(AnvilMenu.class, world.player.containerMenu);
        ArmorStand camera = (ArmorStand) world.minecraft.getCameraEntity();
        // While the menu is open the camera entity is an armor stand at (0.0, 64.25, 0.5), with
        // yaw -90 and pitch 67.
        assertEquals(0.0, camera.getX(), 1e-9);
        assertEquals(64.25, camera.getY(), 1e-9);
        assertEquals(0.5, camera.getZ(), 1e-9);
        assertEquals(-90f, camera.getYRot());
        assertEquals(67f, camera.getXRot());
        assertTrue(world.localPlayer.isInvisible());
        // The local player is invisible and held still: velocity set before a tick comes back as
        // zero.
        world.localPlayer.setDeltaMovement(1, 0, 0);
        world.tick();
        assertEquals(0.0, world.localPlayer.getDeltaMovement().x);

        // A second server player tries the anvil while it is reserved, and useWithoutItem returns
        // FAIL through inAnotherPlayer's check.
        ServerPlayer other = new ServerPlayer(world.level, UUID.randomUUID());
        assertEquals(InteractionResult.FAIL, other.gameMode.useItemOn(other, world.level, ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new BlockHitResult(POS.getCenter(), Direction.UP, POS, false)));
        // Closing runs AnvilMenu.removed, which releases the reservation, so afterwards the other
        // player is no longer blocked.
        world.closeScreen();
        assertSame(world.localPlayer, world.minecraft.getCameraEntity());
        assertFalse(world.localPlayer.isInvisible());
        assertFalse(anvil.inUseByAnotherPlayer(other));
    }

    @Test
    void shapingHitsMakeAFinishedCoreThatCollectTakes() {
        startRound();
        hit(true);
        // One perfect hit adds 0.1 shaping progress and raises the heat light to 15.
        assertEquals(0.1f, anvil.getShapingProgress(), 1e-6);
        assertEquals(15, heatLight());
        // Seven perfect hits and three misses make ten hits, which finish the piece.
        for (int i = 0; i < 6; i++) hit(true);
        for (int i = 0; i < 3; i++) hit(false);
        world.tick();
        assertTrue(anvil.getItemHandler().getStackInSlot(0).isEmpty());
        ItemStack done = anvil.getItemHandler().getStackInSlot(1);
        assertTrue(done.is(ModItems.FINISHED_CORE.get()) && QualityNBTUtil.isHot(done));
        assertSame(Items.IRON_SWORD, QualityNBTUtil.getCoreTarget(done));
        assertEquals(40, QualityNBTUtil.getHeatQuality(done));
        // The expected value reads as seven perfect hits at 5 each, minus 6 for each of the three
        // misses; 35 minus 18 gives 17.
        assertEquals(35 - 18, QualityNBTUtil.getShapeQuality(done));
        assertEquals(2, anvil.getShapingStage());

        world.tick();
        // After a tick, a click at (240, 240) collects the result, which closes the screen and
        // moves the finished core into the inventory.
        world.click(240, 240);
        assertNull(world.screen());
        assertTrue(world.player.getInventory().items.stream().anyMatch(s -> s.is(ModItems.FINISHED_CORE.get())));
    }

    @Test
    void closingMidRoundReportsTheHitsSoFarAndAFullInventoryKeepsTheResult() {
        startRound();
        hit(true);
        // Closing mid-round still finishes the piece from the hits so far: one perfect hit gives
        // shape quality 5 in the output slot.
        world.closeScreen();
        assertEquals(5, QualityNBTUtil.getShapeQuality(anvil.getItemHandler().getStackInSlot(1)));

        // All 36 main inventory slots get full stacks of sticks, so the finished core has nowhere
        // to go.
        for (int i = 0; i < 36; i++) world.player.getInventory().items.set(i, new ItemStack(Items.STICK, 64));
        world.rightClick(POS);
        world.tick();
        world.click(240, 240);
        // With no space the collect click keeps the screen open, leaves the core in the output
        // slot and shows an overlay message.
        assertInstanceOf(AnvilScreen.class, world.screen());
        assertFalse(anvil.getItemHandler().getStackInSlot(1).isEmpty());
        assertEquals("Inventory full, clear space to claim item", world.minecraft.gui.overlayMessage().getString());
    }

    @Test
    void aFinishedCoreThatFindsTheOutputTakenGoesToThePlayer() {
        startRound();
        hit(true);
        // Taking the output slot before the close means the finished core cannot go there.
        anvil.getItemHandler().setStackInSlot(1, new ItemStack(Items.IRON_INGOT));
        world.closeScreen();
        assertTrue(anvil.getItemHandler().getStackInSlot(0).isEmpty() && anvil.getItemHandler().getStackInSlot(1).is(Items.IRON_INGOT));
        // The core goes to the player instead, keeping its shape quality of 5, and the ingot stays
        // in the output slot.
        assertTrue(world.player.getInventory().items.stream().anyMatch(s -> s.is(ModItems.FINISHED_CORE.get()) && QualityNBTUtil.getShapeQuality(s) == 5));
    }

    @Test
    void hotWorkLightsTheAnvilAndStateSavesAndSyncs() {
        // Setting the work slot directly, without any menu, is enough to update the light: heat
        // quality 30 gives 12.
        anvil.getItemHandler().setStackInSlot(0, hot(ModItems.UNFINISHED_CORE.get(), Items.IRON_AXE, 30));
        assertEquals(12, heatLight());
        // A progress of 60 moves shaping to stage 1 and reads back as 0.6.
        anvil.applyShapingProgress(60);
        assertEquals(1, anvil.getShapingStage());
        CompoundTag saved = anvil.saveWithoutMetadata(RegistryAccess.EMPTY);
        AnvilBlockEntity copy = new AnvilBlockEntity(POS, anvil.getBlockState());
        copy.loadWithComponents(saved, RegistryAccess.EMPTY);
        // Saving, loading into a new entity and saving again must give an equal tag, so every
        // saved field is also loaded.
        assertEquals(saved, copy.saveWithoutMetadata(RegistryAccess.EMPTY));
        AnvilBlockEntity client = new AnvilBlockEntity(POS, anvil.getBlockState());
        // The update tag carries the heat flag, stage and progress to a client copy.
        client.handleUpdateTag(anvil.getUpdateTag(RegistryAccess.EMPTY), RegistryAccess.EMPTY);
        assertTrue(client.isHot() && client.getShapingStage() == 1 && client.getShapingProgress() == 0.6f);

        CompoundTag noInventory = new CompoundTag();
        noInventory.putBoolean("IsHot", true);
        // A tag with only IsHot still loads that flag, so a missing inventory entry does not stop
        // the rest from loading.
        copy.loadWithComponents(noInventory, RegistryAccess.EMPTY);
        assertTrue(copy.isHot());

        // Taking the core out resets the light, stage and progress to zero.
        anvil.getItemHandler().extractItem(0, 1, false);
        assertEquals(0, heatLight());
        assertEquals(0, anvil.getShapingStage());
        assertEquals(0f, anvil.getShapingProgress());
    }

    @Test
    void cameraTakesTheDummysAnglesShakesAfterAPerfectHitAndHidesTheXpBar(@TempDir Path dir) throws Exception {
        // A frame before the round lets the camera start from the player's view.
        world.frame(0, 0);
        startRound();
        Camera camera = world.minecraft.gameRenderer.getMainCamera();
        world.frame(0, 0);
        assertEquals(-90f, camera.getYRot());
        assertEquals(67f, camera.getXRot());
        // While a round runs the experience bar layer is not drawn.
        assertFalse(world.minecraft.gui.drawnLayers().contains(ResourceLocation.withDefaultNamespace("experience_bar")));
        hit(true);
        // A perfect hit sets shake intensity to 3.5.
        assertEquals(3.5f, AnvilCameraHandler.shakeIntensity);
        world.frame(0, 0);
        // Each rendered frame shifts yaw, pitch and roll by at most the intensity, then scales the
        // intensity by 0.85, giving 2.975 after one frame.
        assertTrue(Math.abs(camera.getYRot() + 90) <= 3.5f && Math.abs(camera.getXRot() - 67) <= 3.5f && Math.abs(camera.getRoll()) <= 3.5f);
        assertEquals(3.5f * 0.85f, AnvilCameraHandler.shakeIntensity, 1e-6);

        Path config = dir.resolve("client.toml");
        // A client config file with shake disabled is written and loaded.
        Files.writeString(config, "[shake]\nenabled = false\n");
        try {
            ClientConfig.SPEC.load(config);
            world.frame(0, 0);
            // With shake disabled the camera keeps its exact angles, and the intensity stays at
            // 2.975 instead of decaying.
            assertEquals(-90f, camera.getYRot());
            assertEquals(3.5f * 0.85f, AnvilCameraHandler.shakeIntensity, 1e-6);
        } finally {
            // The finally block runs even if an assertion fails; it reloads the spec from a path
            // the test never writes.
            ClientConfig.SPEC.load(dir.resolve("absent.toml"));
        }
        world.closeScreen();
        world.frame(0, 0);
        // After closing, the camera is back at the player's yaw of 180, shake is zero and the
        // experience bar is drawn again.
        assertEquals(180f, camera.getYRot());
        assertEquals(0f, AnvilCameraHandler.shakeIntensity);
        assertTrue(world.minecraft.gui.drawnLayers().contains(ResourceLocation.withDefaultNamespace("experience_bar")));
    }

    /**
     * Records the vertices the block entity renderer emits for the anvil, so tests can read
     * colour, light and size.
     */
    VertexRecorder renderAnvil() {
        VertexRecorder buffer = new VertexRecorder();
        world.minecraft.getBlockEntityRenderDispatcher().render(anvil, 0, new PoseStack(), buffer);
        return buffer;
    }

    @Test
    void anvilRendererDrawsAGlowingBoxOrTheFlattenedItem() {
        // An empty anvil renders nothing.
        assertTrue(renderAnvil().vertices.isEmpty());
        anvil.getItemHandler().setStackInSlot(0, hot(ModItems.UNFINISHED_CORE.get(), Items.IRON_AXE, 30));
        anvil.applyShapingProgress(50);
        VertexRecorder box = renderAnvil();
        // A hot work piece at progress 50 draws a box: 24 vertices, four for each of six faces,
        // tinted (191, 76, 12) at full brightness.
        assertEquals(24, box.vertices.size());
        VertexRecorder.Vertex v = box.vertices.get(0);
        assertTrue(v.r == 191 && v.g == 76 && v.b == 12 && v.light == 0xF000F0);
        double height = box.vertices.stream().mapToDouble(p -> p.y).max().getAsDouble() - box.vertices.stream().mapToDouble(p -> p.y).min().getAsDouble();
        // The box is 0.175 blocks tall at this progress.
        assertEquals(0.175, height, 1e-5);

        anvil.getItemHandler().setStackInSlot(0, ItemStack.EMPTY);
        anvil.getItemHandler().setStackInSlot(1, new ItemStack(Items.IRON_SWORD));
        VertexRecorder item = renderAnvil();
        // A piece in the output slot is drawn as one flat quad, 0.6 blocks wide.
        assertEquals(4, item.vertices.size());
        double width = item.vertices.stream().mapToDouble(p -> p.x).max().getAsDouble() - item.vertices.stream().mapToDouble(p -> p.x).min().getAsDouble();
        assertEquals(0.6, width, 1e-5);
    }

    @Test
    void coreRendererDrawsTheTargetTintedByHeat() {
        // Expected tints: a hot finished core, a hot unfinished core, and a cold core.
        int[][] expected = {{255, 80, 80}, {255, 180, 40}, {180, 180, 180}};
        ItemStack cold = Parts.of(ModItems.FINISHED_CORE.get(), Items.IRON_PICKAXE, 10, 0, false);
        ItemStack[] cores = {hot(ModItems.FINISHED_CORE.get(), Items.IRON_PICKAXE, 10), hot(ModItems.UNFINISHED_CORE.get(), Items.IRON_PICKAXE, 10), cold};
        for (int i = 0; i < 3; i++) {
            VertexRecorder buffer = new VertexRecorder();
            // The core is drawn with light 0x100010, so a cold core should pass that value through
            // while a hot one replaces it.
            world.minecraft.getItemRenderer().renderStatic(cores[i], ItemDisplayContext.GUI, 0x100010, 0, new PoseStack(), buffer, world.level, 0);
            VertexRecorder.Vertex v = buffer.vertices.get(0);
            // The core draws its target's texture, here the iron pickaxe, not a texture of its
            // own.
            assertEquals("minecraft:textures/item/iron_pickaxe.png", v.type.texture().toString());
            // The recorded colour equals the tint, since a full-white vertex scaled by the tint
            // gives back the tint.
            assertTrue(v.r == expected[i][0] && v.g == expected[i][1] && v.b == expected[i][2], "core " + i);
            // The first two cores are hot and glow at 0xF000F0; the cold one keeps the light it
            // was given.
            assertEquals(i < 2 ? 0xF000F0 : 0x100010, v.light);
            assertTrue(v.x == -0.5f && v.z == 0, "centred");
        }
        VertexRecorder barrier = new VertexRecorder();
        // A core with no target falls back to the barrier texture.
        world.minecraft.getItemRenderer().renderStatic(new ItemStack(ModItems.UNFINISHED_CORE.get()), ItemDisplayContext.GUI, 0, 0, new PoseStack(), barrier, world.level, 0);
        assertEquals("minecraft:textures/item/barrier.png", barrier.vertices.get(0).type.texture().toString());
    }
}
