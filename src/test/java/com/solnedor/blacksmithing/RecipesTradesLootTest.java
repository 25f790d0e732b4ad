/*
 * Checks crafting, anvil repair, villager trades and generated loot against quality. It works
 * through the Loader's recipe manager, trade table and loaded loot modifiers, with a Driver
 * providing the level that recipes match in. Core recipes must produce an unfinished core that
 * names its target item. Combining recipes and anvil repairs work out the result's quality from
 * their inputs. Smith trades and loot roll quality only onto gear that has none, and leave other
 * items alone.
 */
package com.solnedor.blacksmithing;

import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnedor.blacksmithing.loot.QualityLootModifier;
import com.solnedor.blacksmithing.registry.ModItems;
import com.solnedor.blacksmithing.system.CoreShapedRecipe;
import com.solnedor.blacksmithing.system.QualityTrades;
import com.solnedor.blacksmithing.system.TestEquals;
import com.solnedor.blacksmithing.system.TestExtract;
import com.solnedor.blacksmithing.util.QualityNBTUtil;

import io.netty.buffer.Unpooled;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.common.loot.LootModifierManager;

import org.junit.jupiter.api.Test;

import standin.Driver;
import standin.Loader;

class RecipesTradesLootTest {
    /**
     * The grid is read row by row, width slots to a row, so its length must be a multiple of
     * width. orElseThrow fails the test when no crafting recipe matches.
     */
    static ItemStack craft(Loader loader, Driver world, int width, ItemStack... grid) {
        CraftingInput input = CraftingInput.of(width, grid.length / width, List.of(grid));
        return loader.recipes.getRecipeFor(RecipeType.CRAFTING, input, world.level).orElseThrow().value().assemble(input, RegistryAccess.EMPTY);
    }

    /**
     * Each 'I' becomes one iron ingot and any other character an empty slot. For example, " I III
     * I " reads as the rows " I ", "III", " I ".
     */
    static ItemStack[] grid(String rows) {
        return rows.chars().mapToObj(c -> c == 'I' ? new ItemStack(IRON_INGOT) : ItemStack.EMPTY).toArray(ItemStack[]::new);
    }

    @Test
    void coreRecipesCraftACoreForTheirTarget() throws Exception {
        Loader loader = Loader.load();
        Driver world = new Driver(0.5, 64, 2.5, 180);
        // Two mirrored layouts, "II ","I I"," I " and " II","I I"," I ", both craft an iron axe
        // core.
        String[][] shapes = {{" I III I ", "iron_sword"}, {"IIII I I ", "iron_pickaxe"}, {"II I I I ", "iron_axe"}, {" I  I I I", "iron_shovel"},
                {"II  I I  ", "iron_hoe"}, {"I I I I I", "iron_chestplate"}, {" III I I ", "iron_axe"}};
        for (String[] shape : shapes) {
            ItemStack core = craft(loader, world, 3, grid(shape[0]));
            assertTrue(core.is(ModItems.UNFINISHED_CORE.get()));
            assertEquals("minecraft:" + shape[1], QualityNBTUtil.getCoreTarget(core).toString());
        }

        // The sword recipe is encoded and decoded with STREAM_CODEC. The copy must keep its
        // category, result and target, and the copy's assemble must work without any input or
        // registry access.
        CoreShapedRecipe recipe = (CoreShapedRecipe) loader.recipes.getRecipeFor(RecipeType.CRAFTING, CraftingInput.of(3, 3, List.of(grid(shapes[0][0]))), world.level)
                .orElseThrow().value();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
        CoreShapedRecipe.Serializer.STREAM_CODEC.encode(buf, recipe);
        CoreShapedRecipe copy = CoreShapedRecipe.Serializer.STREAM_CODEC.decode(buf);
        assertEquals(recipe.category(), copy.category());
        assertTrue(ItemStack.matches(recipe.getResultItem(null), copy.getResultItem(null)));
        assertSame(IRON_SWORD, QualityNBTUtil.getCoreTarget(copy.assemble(null, null)));

        // A core_shaped recipe with no "target" fails to load. The same JSON, edited in place to
        // add an unknown item id, fails too.
        JsonObject json = JsonParser.parseString("{\"type\": \"blacksmithing:core_shaped\", \"pattern\": [\"I\"], \"key\": {\"I\": {\"item\": \"minecraft:iron_ingot\"}},"
                + " \"result\": {\"id\": \"blacksmithing:unfinished_core\"}}").getAsJsonObject();
        assertThrows(IllegalStateException.class, () -> loader.recipes.load(ResourceLocation.parse("test:no_target"), json));
        json.addProperty("target", "minecraft:no_such_item");
        assertThrows(IllegalStateException.class, () -> loader.recipes.load(ResourceLocation.parse("test:bad_target"), json));
    }

    @Test
    void qualityRecipeAveragesTheQualityOfItsIngredients() throws Exception {
        Loader loader = Loader.load();
        Driver world = new Driver(0.5, 64, 2.5, 180);
        // With width 1, the two cores form a column. Heat (30 + 45) / 2 = 37.5 becomes 37 and
        // shape (20 + 25) / 2 = 22.5 becomes 22, so the averages round down.
        ItemStack sword = craft(loader, world, 1, Parts.of(ModItems.FINISHED_CORE.get(), null, 30, 20, false),
                Parts.of(ModItems.FINISHED_CORE.get(), null, 45, 25, false));
        assertTrue(sword.is(IRON_SWORD));
        assertEquals(37, QualityNBTUtil.getHeatQuality(sword));
        assertEquals(22, QualityNBTUtil.getShapeQuality(sword));
        // Cores with no quality data craft a plain sword.
        ItemStack plain = craft(loader, world, 1, new ItemStack(ModItems.FINISHED_CORE.get()), new ItemStack(ModItems.FINISHED_CORE.get()));
        assertEquals(-1, QualityNBTUtil.getTotalQuality(plain));
    }

    static ItemStack repair(ItemStack left, ItemStack right) {
        // Builds an anvil menu with no player inventory, places the two inputs and reads the
        // output slot without taking from it.
        net.minecraft.world.inventory.AnvilMenu menu = new net.minecraft.world.inventory.AnvilMenu(1, null);
        menu.getSlot(0).set(left);
        menu.getSlot(1).set(right);
        return menu.getSlot(2).getItem();
    }

    static ItemStack worn(ItemStack stack) {
        // Changes the given stack in place and returns that same stack.
        stack.setDamageValue(200);
        return stack;
    }

    @Test
    void anvilRepairKeepsTheWorseQuality() {
        // Totals 80 and 30 give 30. Its durability is round(250 × 0.95) = round(237.5) = 238.
        ItemStack fromForged = repair(worn(Parts.of(IRON_SWORD, null, 40, 40, false)), worn(Parts.of(IRON_SWORD, null, 15, 15, false)));
        assertEquals(30, QualityNBTUtil.getTotalQuality(fromForged));
        assertEquals(Math.round(250 * 0.95f), fromForged.getMaxDamage());
        // In this sum, 225 and 38 are the durability each stack has left and 51 is 12% of 425.
        assertEquals(425 - (225 + 38 + 51), fromForged.getDamageValue()); // left max 425, right max 238, both worn by 200
        // A plain right stack beats a total of 80 but not a total of 20, so it ranks between them,
        // and the result then carries no quality and plain durability.
        ItemStack fromPlain = repair(worn(Parts.of(IRON_SWORD, null, 40, 40, false)), worn(new ItemStack(IRON_SWORD)));
        assertEquals(-1, QualityNBTUtil.getTotalQuality(fromPlain));
        assertEquals(250, fromPlain.getMaxDamage());
        ItemStack betterRight = repair(worn(Parts.of(IRON_SWORD, null, 10, 10, false)), worn(new ItemStack(IRON_SWORD)));
        assertEquals(20, QualityNBTUtil.getTotalQuality(betterRight));
        assertEquals(-1, QualityNBTUtil.getTotalQuality(repair(worn(new ItemStack(IRON_SWORD)), worn(new ItemStack(IRON_SWORD)))));
    }

    static MerchantOffer offer(Loader loader, VillagerProfession profession, int level, int index) {
        // Each trade is looked up by profession, then by level, then by index. A fixed seed makes
        // the rolled offer repeatable, and no trader entity is passed.
        return loader.trades.get(profession).get(level).get(index).getOffer(null, RandomSource.create(3));
    }

    @Test
    void smithTradesOfferForgedGearAtTheirOwnPrices() throws Exception {
        Loader loader = Loader.load();
        assertInstanceOf(QualityTrades.QualityTradeWrapper.class, loader.trades.get(VillagerProfession.ARMORER).get(1).get(0));
        MerchantOffer iron = offer(loader, VillagerProfession.ARMORER, 1, 0);
        // The forged offers have their own prices: 35 at armorer level 1, 29 at level 2, and 16
        // emerald blocks plus a second cost of 8 at level 3. Their quality ranges rise from level
        // to level.
        assertEquals(35, iron.getItemCostA().count());
        assertTrue(QualityNBTUtil.getHeatQuality(iron.getResult()) >= 25 && QualityNBTUtil.getShapeQuality(iron.getResult()) <= 30);
        MerchantOffer chain = offer(loader, VillagerProfession.ARMORER, 2, 0);
        assertEquals(29, chain.getItemCostA().count());
        assertTrue(QualityNBTUtil.getTotalQuality(chain.getResult()) >= 40 && QualityNBTUtil.getTotalQuality(chain.getResult()) <= 50);
        MerchantOffer diamond = offer(loader, VillagerProfession.ARMORER, 3, 0);
        assertSame(EMERALD_BLOCK, diamond.getItemCostA().item().asItem());
        assertEquals(16, diamond.getItemCostA().count());
        assertEquals(8, diamond.getItemCostB().orElseThrow().count());
        assertTrue(QualityNBTUtil.getTotalQuality(diamond.getResult()) >= 60 && QualityNBTUtil.getTotalQuality(diamond.getResult()) <= 70);
        assertEquals(39, offer(loader, VillagerProfession.TOOLSMITH, 1, 0).getItemCostA().count());
        // Toolsmith entry 1 keeps its iron ingot cost.
        MerchantOffer ingots = offer(loader, VillagerProfession.TOOLSMITH, 1, 1);
        assertSame(IRON_INGOT, ingots.getItemCostA().item().asItem());
        // A farmer trade gets neither a new price nor quality.
        MerchantOffer farmer = offer(loader, VillagerProfession.FARMER, 1, 0);
        assertEquals(1, farmer.getItemCostA().count());
        assertEquals(-1, QualityNBTUtil.getTotalQuality(farmer.getResult()));
    }

    @Test
    void generatedLootGetsACommonQualityRoll() throws Exception {
        Loader.load();
        // The quality modifier must be the first loaded loot modifier.
        assertInstanceOf(QualityLootModifier.class, LootModifierManager.LOADED.get(0));
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>(List.of(new ItemStack(IRON_SWORD), new ItemStack(STICK), Parts.of(IRON_CHESTPLATE, null, 40, 40, false)));
        // Over 20 seeds a plain sword always receives a low roll: heat at most 33, shape at most
        // 32.
        for (int seed = 0; seed < 20; seed++) {
            ItemStack sword = LootModifierManager.modifyLoot(new ObjectArrayList<>(List.of(new ItemStack(IRON_SWORD))), new LootContext(RandomSource.create(seed))).get(0);
            assertTrue(QualityNBTUtil.getHeatQuality(sword) <= 33 && QualityNBTUtil.getShapeQuality(sword) <= 32 && QualityNBTUtil.getTotalQuality(sword) >= 0);
        }
        // The list is changed in place. The stick stays without quality and the chestplate keeps
        // its total of 80.
        LootModifierManager.modifyLoot(loot, new LootContext(RandomSource.create(1)));
        assertEquals(-1, QualityNBTUtil.getTotalQuality(loot.get(1)));
        assertEquals(80, QualityNBTUtil.getTotalQuality(loot.get(2)));
    }

    @Test
    void scratchCallsReadDefaultAttackDamage() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured and restored in finally. Only the sword call prints, and it
        // prints exactly one "Damage!" line.
        System.setOut(new PrintStream(printed, true));
        try {
            TestExtract.test(new ItemStack(IRON_SWORD));
            TestExtract.test(new ItemStack(STICK));
            TestEquals.test(Attributes.ATTACK_DAMAGE);
        } finally {
            System.setOut(out);
        }
        assertEquals("Damage!" + System.lineSeparator(), printed.toString());
    }
}
