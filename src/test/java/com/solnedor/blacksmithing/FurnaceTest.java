/*
 * Drives the blacksmith furnace with its screen open and checks what a player can do with it. Each
 * test starts from a lit campfire under the furnace and an opened menu; start fills the input and
 * mold slots and clicks START, and a heating round runs for 600 ticks. The tests cover one-player
 * locking, slot rules and shift-clicks, the conditions for starting, the hot core and advancement
 * a round gives, a second start packet and full slots, the space and bellows controls, the
 * rendered screen, and NBT loading with odd inventories.
 */
package com.solnedor.blacksmithing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnedor.blacksmithing.block.entity.BlacksmithFurnaceBlockEntity;
import com.solnedor.blacksmithing.menu.BlacksmithFurnaceMenu;
import com.solnedor.blacksmithing.network.StartMinigamePacket;
import com.solnedor.blacksmithing.registry.ModItems;
import com.solnedor.blacksmithing.screen.BlacksmithFurnaceScreen;
import com.solnedor.blacksmithing.util.QualityNBTUtil;

import java.io.File;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Driver;
import standin.Loader;

class FurnaceTest {
    /**
     * The furnace sits at y 65 so the campfire can go directly below it at y 64.
     */
    static final BlockPos POS = new BlockPos(0, 65, 0);
    /**
     * On the 480 by 270 screen the 248 by 236 panel starts at (116, 17).
     */
    static final int LEFT = (480 - 248) / 2, TOP = (270 - 236) / 2;
    Driver world;
    BlacksmithFurnaceBlockEntity furnace;

    @BeforeEach
    void openFurnace() throws Exception {
        Loader.load();
        world = new Driver(0.5, 64, 2.5, 180);
        // A campfire's default state is lit, which is one of the conditions for starting.
        world.level.setBlock(POS.below(), Blocks.CAMPFIRE.defaultBlockState(), Block.UPDATE_ALL);
        world.place(new ItemStack(ModItems.BLACKSMITH_FURNACE_ITEM.get()), POS);
        furnace = (BlacksmithFurnaceBlockEntity) world.level.getBlockEntity(POS);
        // Every test starts with the furnace screen already open.
        world.rightClick(POS);
    }

    /**
     * Builds a cold unfinished core aimed at target, with shape quality 0.
     */
    static ItemStack core(Item target) { return Parts.of(ModItems.UNFINISHED_CORE.get(), target, -1, 0, false); }

    BlacksmithFurnaceMenu menu() { return ((BlacksmithFurnaceScreen) world.screen()).getMenu(); }

    List<String> frameText() { return world.frame(0, 0).drawnText; }

    /**
     * Reads the value drawn right after the "Mistakes" label in the current frame.
     */
    String misses() {
        List<String> text = frameText();
        return text.get(text.indexOf("Mistakes") + 1);
    }

    void start() {
        world.player.getInventory().items.set(0, core(Items.IRON_SWORD));
        world.player.getInventory().items.set(1, new ItemStack(ModItems.WEAPON_MOLD.get()));
        // Menu slots 31 and 32 hold inventory indices 0 and 1, so these shift-clicks move the core
        // and then the mold into the furnace.
        world.clickSlot(LEFT, TOP, 31, true);
        world.clickSlot(LEFT, TOP, 32, true);
        world.frame(0, 0);
        // The START button is clicked after a frame has been drawn.
        world.click(LEFT + 160, TOP + 105);
    }

    @Test
    void rightClickOpensTheFurnaceForOnePlayerAtATime() {
        BlacksmithFurnaceMenu client = menu();
        assertSame(furnace, client.getBlockEntity());
        assertInstanceOf(BlacksmithFurnaceMenu.class, world.player.containerMenu);
        // The screen's menu and the server's containerMenu are separate objects that share one
        // block entity.
        assertTrue(client != world.player.containerMenu);

        ServerPlayer other = new ServerPlayer(world.level, UUID.randomUUID());
        // The second player gets FAIL while the first has the furnace open.
        assertEquals(InteractionResult.FAIL, other.gameMode.useItemOn(other, world.level, ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new BlockHitResult(POS.getCenter(), Direction.UP, POS, false)));
        world.closeScreen();
        assertNull(world.screen());
        assertNull(world.player.containerMenu);
        assertFalse(furnace.inUseByAnotherPlayer(other));
    }

    @Test
    void slotsTakeOnlyTheirItemsAndShiftClicksMoveThem() {
        BlacksmithFurnaceMenu menu = menu();
        // Slot 0 takes iron ingots, gold ingots and unfinished cores but not sticks; slot 2 takes
        // each of the six molds and nothing else.
        for (Item input : List.of(Items.IRON_INGOT, Items.GOLD_INGOT, ModItems.UNFINISHED_CORE.get())) assertTrue(menu.getSlot(0).mayPlace(new ItemStack(input)));
        assertFalse(menu.getSlot(0).mayPlace(new ItemStack(Items.STICK)));
        for (Item mold : List.of(ModItems.ARMOR_MOLD.get(), ModItems.WEAPON_MOLD.get(), ModItems.PICKAXE_MOLD.get(), ModItems.AXE_MOLD.get(),
                ModItems.SHOVEL_MOLD.get(), ModItems.HOE_MOLD.get())) {
            assertTrue(menu.getSlot(2).mayPlace(new ItemStack(mold)));
        }
        assertFalse(menu.getSlot(2).mayPlace(new ItemStack(Items.IRON_INGOT)));
        // Players can place nothing in slot 1, and slot 3 rejects even a core.
        assertFalse(menu.getSlot(1).mayPlace(new ItemStack(Items.IRON_INGOT)));
        assertFalse(menu.getSlot(3).mayPlace(new ItemStack(ModItems.UNFINISHED_CORE.get())));

        var inventory = world.player.getInventory().items;
        inventory.set(0, new ItemStack(Items.IRON_INGOT, 5));
        inventory.set(1, new ItemStack(ModItems.AXE_MOLD.get()));
        inventory.set(2, new ItemStack(Items.STICK));
        world.clickSlot(LEFT, TOP, 31, true);
        world.clickSlot(LEFT, TOP, 32, true);
        // Shift-clicking a stick, which no furnace slot accepts, leaves it where it was.
        world.clickSlot(LEFT, TOP, 33, true);
        assertEquals(5, furnace.getItemHandler().getStackInSlot(0).getCount());
        assertTrue(furnace.getItemHandler().getStackInSlot(2).is(ModItems.AXE_MOLD.get()));
        assertTrue(inventory.get(2).is(Items.STICK));

        world.clickSlot(LEFT, TOP, 0, true);
        assertTrue(furnace.getItemHandler().getStackInSlot(0).isEmpty());
        // Shift-clicking slot 0 back sends the five ingots to inventory index 8, the last hotbar
        // slot, so the move fills from the hotbar end.
        assertEquals(5, inventory.get(8).getCount());
    }

    @Test
    void startNeedsALitCampfireAnInputAndItsMold() {
        BlacksmithFurnaceMenu menu = menu();
        ItemStackHandler slots = furnace.getItemHandler();
        // Each target item pairs with the mold it needs; a matching pair can start and a
        // mismatched one cannot.
        Object[][] molds = {{Items.IRON_AXE, ModItems.AXE_MOLD}, {Items.IRON_PICKAXE, ModItems.PICKAXE_MOLD}, {Items.IRON_SHOVEL, ModItems.SHOVEL_MOLD},
                {Items.IRON_HOE, ModItems.HOE_MOLD}, {Items.IRON_SWORD, ModItems.WEAPON_MOLD}, {Items.IRON_CHESTPLATE, ModItems.ARMOR_MOLD}};
        for (Object[] pair : molds) {
            slots.setStackInSlot(0, core((Item) pair[0]));
            slots.setStackInSlot(2, new ItemStack(((java.util.function.Supplier<Item>) pair[1]).get()));
            assertTrue(menu.canStartMinigame(), pair[0].toString());
            // For the axe the wrong mold is the weapon mold, and for every other target it is the
            // axe mold.
            slots.setStackInSlot(2, new ItemStack(pair[1] == ModItems.AXE_MOLD ? ModItems.WEAPON_MOLD.get() : ModItems.AXE_MOLD.get()));
            assertFalse(menu.canStartMinigame(), pair[0].toString());
        }
        // A plain ingot cannot start even though slot 0 accepts it; the input here is checked
        // against the axe mold left from the last pair.
        slots.setStackInSlot(0, new ItemStack(Items.IRON_INGOT));
        assertFalse(menu.canStartMinigame());
        slots.setStackInSlot(0, ItemStack.EMPTY);
        slots.setStackInSlot(2, new ItemStack(ModItems.ARMOR_MOLD.get()));
        assertFalse(menu.canStartMinigame());
        slots.setStackInSlot(0, core(Items.IRON_CHESTPLATE));
        // A matching core and mold still cannot start over an unlit campfire or plain stone.
        world.level.setBlock(POS.below(), Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, false), Block.UPDATE_ALL);
        assertFalse(menu.canStartMinigame());
        world.level.setBlock(POS.below(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        assertFalse(menu.canStartMinigame());

        world.frame(0, 0);
        // Clicking START when the furnace cannot start leaves the core in slot 0.
        world.click(LEFT + 160, TOP + 105);
        assertTrue(slots.getStackInSlot(0).is(ModItems.UNFINISHED_CORE.get()));
    }

    @Test
    void heatingTurnsTheCoreIntoAHotCoreAndAwardsFirstHeat() {
        start();
        ItemStackHandler slots = furnace.getItemHandler();
        // Starting takes the core and the mold out of their slots and holds them as the stored
        // mold and core target.
        assertTrue(slots.getStackInSlot(0).isEmpty() && slots.getStackInSlot(2).isEmpty());
        assertSame(ModItems.WEAPON_MOLD.get(), furnace.getStoredMold());
        assertSame(Items.IRON_SWORD, furnace.getStoredCoreTarget());

        // 600 ticks is 30 seconds at 20 ticks a second, the whole round.
        world.ticks(600);
        // At the end the mold returns to slot 2 and a hot unfinished core with the same target
        // appears in slot 3. With no input during the round its heat quality is 0.
        assertTrue(slots.getStackInSlot(2).is(ModItems.WEAPON_MOLD.get()));
        ItemStack hot = slots.getStackInSlot(3);
        assertTrue(hot.is(ModItems.UNFINISHED_CORE.get()) && QualityNBTUtil.isHot(hot));
        assertSame(Items.IRON_SWORD, QualityNBTUtil.getCoreTarget(hot));
        assertEquals(0, QualityNBTUtil.getShapeQuality(hot));
        assertEquals(0, QualityNBTUtil.getHeatQuality(hot));
        // The stored mold is cleared to air, and the first_heat advancement is granted.
        assertSame(Items.AIR, furnace.getStoredMold());
        assertTrue(world.player.getAdvancements().getOrStartProgress(ServerAdvancementManager.INSTANCE.get(
                ResourceLocation.parse("blacksmithing:first_heat"))).isDone());
    }

    @Test
    void aSecondStartTakesNothingAndFullSlotsHandTheResultToThePlayer() {
        ItemStackHandler slots = furnace.getItemHandler();
        // Slot 3 is occupied before the round, so the result has nowhere to go when the round
        // ends.
        slots.setStackInSlot(3, core(Items.IRON_AXE));
        start();
        slots.setStackInSlot(0, core(Items.IRON_SWORD));
        slots.setStackInSlot(2, new ItemStack(ModItems.WEAPON_MOLD.get()));
        // A second start packet during the running round takes neither the new core nor the new
        // mold.
        PacketDistributor.sendToServer(new StartMinigamePacket(POS, 0.2f, 600));
        assertEquals(1, slots.getStackInSlot(0).getCount());
        assertEquals(1, slots.getStackInSlot(2).getCount());

        world.ticks(600);
        // The earlier core stays in slot 3; slot 2 also holds the new mold, so both the returned
        // mold and the hot sword core go to the player's inventory.
        assertSame(Items.IRON_AXE, QualityNBTUtil.getCoreTarget(slots.getStackInSlot(3)));
        var inventory = world.player.getInventory().items;
        assertTrue(inventory.stream().anyMatch(s -> s.is(ModItems.WEAPON_MOLD.get())));
        assertTrue(inventory.stream().anyMatch(s -> QualityNBTUtil.isHot(s) && QualityNBTUtil.getCoreTarget(s) == Items.IRON_SWORD));
    }

    @Test
    void spaceLiftsTheHeatAndBellowsClicksCountOnlyInTheirWindow() {
        start();
        world.tick();
        int before = indicatorRow();
        // Pressing space moves the heat indicator up, to a smaller row.
        world.press(GLFW.GLFW_KEY_SPACE);
        world.tick();
        assertTrue(indicatorRow() < before);

        // A bellows click outside its window counts one mistake.
        world.click(LEFT + 130, TOP + 100);
        assertEquals("1", misses());
        while (!frameText().contains("[CLICK!]")) world.tick();
        // A click while "[CLICK!]" is shown does not add a mistake.
        world.click(LEFT + 130, TOP + 100);
        assertEquals("1", misses());
        while (!frameText().contains("[CLICK]") || frameText().contains("[CLICK!]")) world.tick();
        while (!frameText().contains("[CLICK!]")) world.tick();
        world.ticks(30);
        assertEquals("2", misses());

        world.closeScreen();
        // Closing the screen mid-round does not lose the piece: a hot core is still in slot 3.
        assertTrue(QualityNBTUtil.isHot(furnace.getItemHandler().getStackInSlot(3)));
    }

    int indicatorRow() {
        GuiGraphics frame = world.frame(0, 0);
        // The indicator is the first pixel of colour 0xFFFF2222 in column LEFT + 18, searched
        // between TOP + 40 and TOP + 130.
        for (int y = TOP + 40; y < TOP + 130; y++) if (frame.image().getRGB(LEFT + 18, y) == 0xFFFF2222) return y;
        throw new AssertionError("no heat indicator");
    }

    @Test
    void wrongMoldSentToTheServerTakesNothing() {
        furnace.getItemHandler().setStackInSlot(0, core(Items.IRON_SWORD));
        furnace.getItemHandler().setStackInSlot(2, new ItemStack(ModItems.AXE_MOLD.get()));
        // The server checks the mold itself: a sword core with an axe mold takes nothing and
        // stores no mold.
        PacketDistributor.sendToServer(new StartMinigamePacket(POS, 0.2f, 600));
        assertEquals(1, furnace.getItemHandler().getStackInSlot(0).getCount());
        assertEquals(1, furnace.getItemHandler().getStackInSlot(2).getCount());
        assertSame(Items.AIR, furnace.getStoredMold());
    }

    @Test
    void screenPaintsTheIdlePanelAndTheMinigame() throws Exception {
        GuiGraphics idle = world.frame(0, 0);
        // The idle panel is light grey and the minigame panel dark grey, sampled at the same
        // pixel.
        assertEquals(0xFFC6C6C6, idle.image().getRGB(LEFT + 2, TOP + 2));
        assertTrue(idle.drawnText.containsAll(List.of("Blacksmith Furnace", "START")));
        start();
        world.ticks(5);
        GuiGraphics game = world.frame(0, 0);
        assertEquals(0xFF373737, game.image().getRGB(LEFT + 2, TOP + 2));
        // After 5 ticks of a 30 second round the timer shows 29s and no mistakes.
        assertTrue(game.drawnText.containsAll(List.of("Blacksmith Furnace", "[SPACE]", "BELLOWS", "[CLICK]", "Time Left", "29s", "Mistakes", "0")));
        new File("target/screens").mkdirs();
        // Both frames are written as PNG files under target/screens.
        ImageIO.write(idle.image(), "png", new File("target/screens/furnace_idle.png"));
        ImageIO.write(game.image(), "png", new File("target/screens/furnace_minigame.png"));
    }

    @Test
    void nbtRoundTripsHeatSlotsMoldAndTarget() {
        furnace.setHeatQuality(42);
        furnace.getItemHandler().setStackInSlot(0, core(Items.IRON_AXE));
        furnace.setStoredMold(ModItems.AXE_MOLD.get());
        furnace.setStoredCoreTarget(Items.IRON_AXE);
        CompoundTag tag = furnace.saveWithoutMetadata(RegistryAccess.EMPTY);
        BlacksmithFurnaceBlockEntity copy = new BlacksmithFurnaceBlockEntity(POS, furnace.getBlockState());
        copy.loadWithComponents(tag, RegistryAccess.EMPTY);
        // Save, load and save again must give equal tags; heat quality is stored under the key
        // heatQuality.
        assertEquals(tag, copy.saveWithoutMetadata(RegistryAccess.EMPTY));
        assertEquals(42, tag.getInt("heatQuality"));

        ItemStackHandler six = new ItemStackHandler(6);
        six.setStackInSlot(1, new ItemStack(Items.GOLD_INGOT));
        six.setStackInSlot(5, new ItemStack(Items.DIAMOND));
        CompoundTag other = new CompoundTag();
        other.put("inventory", six.serializeNBT(RegistryAccess.EMPTY));
        other.putString("storedMold", "blacksmithing:no_such_mold");
        // Loading a six-slot inventory keeps only the first four slots, so the diamond in slot 5
        // is dropped and the handler stays at four slots. An unknown mold id loads as air.
        copy.loadWithComponents(other, RegistryAccess.EMPTY);
        assertTrue(copy.getItemHandler().getStackInSlot(0).isEmpty());
        assertTrue(copy.getItemHandler().getStackInSlot(1).is(Items.GOLD_INGOT));
        assertEquals(4, copy.getItemHandler().getSlots());
        copy.getItemHandler().setStackInSlot(3, new ItemStack(Items.EMERALD));
        CompoundTag two = new CompoundTag();
        two.put("inventory", new ItemStackHandler(2).serializeNBT(RegistryAccess.EMPTY));
        // A two-slot inventory clears slots 0 and 1 but leaves slot 3 as it was. Because these
        // tags carry no core target, the earlier iron axe target stays.
        copy.loadWithComponents(two, RegistryAccess.EMPTY);
        assertTrue(copy.getItemHandler().getStackInSlot(1).isEmpty());
        assertTrue(copy.getItemHandler().getStackInSlot(3).is(Items.EMERALD));
        assertSame(Items.AIR, copy.getStoredMold());
        assertSame(Items.IRON_AXE, copy.getStoredCoreTarget());
    }
}
