/*
 * Drives the quality system through a Driver world and checks the results. It covers core names
 * taken from their target, tooltip lines and colour bands, quenching in a water cauldron, periodic
 * burns from hot items, quality rolls for mob gear, attribute modifiers and dig speed. Stacks come
 * from Parts.of, where a null target and a negative heat leave that data out. A total quality of
 * -1 marks a stack with no quality data. A new Driver is built before every test, so inventory,
 * health, blocks and advancements do not carry over.
 */
package com.solnedor.blacksmithing;

import static com.solnedor.blacksmithing.registry.ModItems.FINISHED_CORE;
import static com.solnedor.blacksmithing.registry.ModItems.UNFINISHED_BLADE;
import static com.solnedor.blacksmithing.registry.ModItems.UNFINISHED_CORE;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnedor.blacksmithing.util.QualityNBTUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Driver;
import standin.Loader;

class QualityTest {
    /**
     * Serves as the right-click target for quenching and as the position passed to getDigSpeed.
     */
    static final BlockPos CAULDRON = new BlockPos(0, 64, 0);
    Driver world;

    @BeforeEach
    void world() throws Exception {
        Loader.load();
        world = new Driver(0.5, 64, 2.5, 180);
    }

    /**
     * Uses an empty context, no player and the normal flag, so the first line is always the item's
     * name.
     */
    static List<Component> lines(ItemStack stack) { return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL); }

    static List<String> tooltip(ItemStack stack) { return lines(stack).stream().map(Component::getString).toList(); }

    /**
     * Takes the colour of the last tooltip line, which for a shaped item is the total-quality
     * line.
     */
    static TextColor lastColor(ItemStack stack) { return lines(stack).get(lines(stack).size() - 1).getStyle().getColor(); }

    /**
     * Builds a cool stack with no core target, for gear that already carries heat and shape
     * quality.
     */
    static ItemStack gear(Item item, int heat, int shape) { return Parts.of(item, null, heat, shape, false); }

    /**
     * Looks up the advancement blacksmithing:<id> and reports whether the player's progress on it
     * is complete.
     */
    boolean done(String id) {
        return world.player.getAdvancements().getOrStartProgress(ServerAdvancementManager.INSTANCE.get(ResourceLocation.parse("blacksmithing:" + id))).isDone();
    }

    @Test
    void coresAreNamedAfterTheirTarget() {
        // Each target maps to one kind word, and both the unfinished and the finished core take
        // their name from it.
        Map.of(IRON_SWORD, "Weapon", IRON_PICKAXE, "Pickaxe", IRON_AXE, "Axe", IRON_SHOVEL, "Shovel", IRON_HOE, "Hoe", IRON_HELMET, "Helmet",
                IRON_CHESTPLATE, "Chestplate", IRON_LEGGINGS, "Leggings", IRON_BOOTS, "Boots").forEach((target, kind) -> {
            assertEquals("Unfinished " + kind + " Core", Parts.of(UNFINISHED_CORE.get(), target, -1, 0, false).getHoverName().getString());
            assertEquals("Finished " + kind + " Core", Parts.of(FINISHED_CORE.get(), target, -1, 0, false).getHoverName().getString());
        });
        // With no target set, the name has no kind word.
        assertEquals("Unfinished Core", new ItemStack(UNFINISHED_CORE.get()).getHoverName().getString());
    }

    @Test
    void partTooltipsShowShapeAndTotalOnlyOnceShaped() {
        // With shape 0 only the heat line shows. The "Hot!" line comes directly after the name,
        // before the target line.
        assertEquals(List.of("Unfinished Weapon Core", "Hot!", "Core for: Iron Sword", "Heat Quality: 40"),
                tooltip(Parts.of(UNFINISHED_CORE.get(), IRON_SWORD, 40, 0, true)));
        // Here 48 + 47 = 95, and the total line gets the "Masterwork" prefix and a gold colour.
        ItemStack master = Parts.of(FINISHED_CORE.get(), IRON_SWORD, 48, 47, false);
        assertEquals(List.of("Finished Weapon Core", "Core for: Iron Sword", "Heat Quality: 48", "Shape Quality: 47", "Masterwork Total Quality: 95"), tooltip(master));
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.GOLD), lastColor(master));
        // The green/red boundary lies between 49 and 50: 30 + 20 = 50 is green and 30 + 19 = 49 is
        // red.
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.GREEN), lastColor(Parts.of(FINISHED_CORE.get(), null, 30, 20, false)));
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.RED), lastColor(Parts.of(FINISHED_CORE.get(), null, 30, 19, false)));

        // A blade with no quality data still lists zero heat, shape and total, shown in red. A
        // plain sword, by contrast, lists nothing.
        ItemStack blade = new ItemStack(UNFINISHED_BLADE.get());
        assertEquals(List.of("Unfinished Blade", "Heat Quality: 0", "Shape Quality: 0", "Total Quality: 0"), tooltip(blade));
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.RED), lastColor(blade));
    }

    @Test
    void gearTooltipShowsItsBandAndQuality() {
        // Weapons and armour use different band words: a sword at total 60 is "Sharp", a
        // chestplate at 30 is "Fragile", 0 is "Trash", 49 is "Dull", a chestplate at 50 is
        // "Hardy", and 100 is "Master Crafted".
        assertEquals(List.of("Iron Sword", "Sharp", "Heat Quality: 30", "Shape Quality: 30", "Total Quality: 60"), tooltip(gear(IRON_SWORD, 30, 30)));
        assertEquals(List.of("Iron Chestplate", "Hot!", "Fragile", "Heat Quality: 20", "Shape Quality: 10", "Total Quality: 30"),
                tooltip(Parts.of(IRON_CHESTPLATE, null, 20, 10, true)));
        assertEquals("Trash", tooltip(gear(IRON_SWORD, 0, 0)).get(1));
        assertEquals("Dull", tooltip(gear(IRON_SWORD, 25, 24)).get(1));
        assertEquals("Hardy", tooltip(gear(IRON_CHESTPLATE, 25, 25)).get(1));
        ItemStack master = gear(IRON_SWORD, 50, 50);
        assertEquals(List.of("Iron Sword", "Master Crafted", "Heat Quality: 50", "Shape Quality: 50", "Masterwork Total Quality: 100"), tooltip(master));
        assertEquals(TextColor.fromLegacyFormat(ChatFormatting.GOLD), lastColor(master));
        assertEquals(List.of("Iron Sword"), tooltip(new ItemStack(IRON_SWORD)));
    }

    @Test
    void quenchingForgesTheTargetAndCoolsOtherParts() {
        // A full cauldron at level 3. Each successful quench below takes one level.
        world.level.setBlock(CAULDRON, Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3), Block.UPDATE_ALL);
        world.hold(Parts.of(FINISHED_CORE.get(), IRON_SWORD, 48, 47, true));
        assertEquals(InteractionResult.SUCCESS, world.rightClick(CAULDRON));
        ItemStack sword = world.player.getMainHandItem();
        assertTrue(sword.is(IRON_SWORD));
        assertEquals(95, QualityNBTUtil.getTotalQuality(sword));
        // The forged sword's durability is 481, against the plain iron sword's 250 seen in the
        // repair test.
        assertEquals(481, sword.getMaxDamage());
        assertEquals(2, world.level.getBlockState(CAULDRON).getValue(LayeredCauldronBlock.LEVEL));
        assertEquals("You forged Iron Sword!", world.minecraft.gui.overlayMessage().getString());
        // A total of 95 earns both first_quench and masterwork but not poor_work.
        assertTrue(done("first_quench") && done("masterwork") && !done("poor_work"));

        // Every main inventory slot is filled and instabuild is set. The held core then stays in
        // hand, and the forged axe is dropped into the world as an ItemEntity.
        for (int i = 0; i < 36; i++) world.player.getInventory().items.set(i, new ItemStack(STICK, 64));
        world.player.getAbilities().instabuild = true;
        world.hold(Parts.of(FINISHED_CORE.get(), IRON_AXE, 20, 10, true));
        world.rightClick(CAULDRON);
        assertTrue(world.player.getMainHandItem().is(FINISHED_CORE.get()));
        assertTrue(world.level.getEntities().stream().anyMatch(e -> e instanceof ItemEntity item && item.getItem().is(IRON_AXE)));
        // The axe's total of 30 earns poor_work.
        assertTrue(done("poor_work"));

        // An unfinished core is cooled but not forged. The held stack itself is changed in place,
        // which is why hotPart is checked directly. The third quench empties the cauldron into a
        // plain one.
        ItemStack hotPart = Parts.of(UNFINISHED_CORE.get(), IRON_AXE, 33, 0, true);
        world.hold(hotPart);
        world.rightClick(CAULDRON);
        assertFalse(QualityNBTUtil.isHot(hotPart));
        assertEquals(33, QualityNBTUtil.getHeatQuality(hotPart));
        assertTrue(world.level.getBlockState(CAULDRON).is(Blocks.CAULDRON));

        // The water cauldron's default state has level 1. The cooled core now in hand is not
        // quenched, so the click passes.
        world.level.setBlock(CAULDRON, Blocks.WATER_CAULDRON.defaultBlockState(), Block.UPDATE_ALL);
        assertEquals(InteractionResult.PASS, world.rightClick(CAULDRON));
        world.hold(Parts.of(FINISHED_CORE.get(), IRON_AXE, 20, 10, true));
        // Clicking the block under the cauldron does nothing: the item stays hot and the level
        // stays 1.
        assertEquals(InteractionResult.PASS, world.rightClick(CAULDRON.below()));
        assertTrue(QualityNBTUtil.isHot(world.player.getMainHandItem()));
        assertEquals(1, world.level.getBlockState(CAULDRON).getValue(LayeredCauldronBlock.LEVEL));
    }

    @Test
    void everyTwentyTicksHotItemsBurnOnceAndUnforgedGearTurnsNeutral() {
        var items = world.player.getInventory().items;
        items.set(3, Parts.of(UNFINISHED_CORE.get(), IRON_AXE, 10, 0, true));
        items.set(4, Parts.of(FINISHED_CORE.get(), IRON_AXE, 10, 9, true));
        items.set(5, new ItemStack(IRON_PICKAXE));
        items.set(6, new ItemStack(STICK));
        // Nothing happens for 19 ticks. On the 20th tick the player loses exactly one health point
        // even though two hot stacks are held, so the burn counts once per interval and not once
        // per item.
        world.ticks(19);
        assertEquals(20f, world.player.getHealth());
        world.tick();
        assertEquals(19f, world.player.getHealth());
        // On that same tick the plain pickaxe gets a total of 50, while the stick gets nothing.
        assertEquals(50, QualityNBTUtil.getTotalQuality(items.get(5)));
        assertEquals(-1, QualityNBTUtil.getTotalQuality(items.get(6)));
        world.ticks(20);
        assertEquals(18f, world.player.getHealth());
    }

    @Test
    void mobsJoiningTheServerRollTheirUnforgedGear() {
        // Adding a mob to the server level rolls only gear that has no quality yet. The sword
        // comes out either low, with both values at most 25, or high, with heat at least 48 and
        // shape at least 47. The 40/40 helmet keeps its total of 80.
        ArmorStand mob = new ArmorStand(EntityType.ARMOR_STAND, world.level);
        mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(IRON_SWORD));
        mob.setItemSlot(EquipmentSlot.HEAD, gear(IRON_HELMET, 40, 40));
        mob.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(STICK));
        world.level.addFreshEntity(mob);
        int heat = QualityNBTUtil.getHeatQuality(mob.getMainHandItem()), shape = QualityNBTUtil.getShapeQuality(mob.getMainHandItem());
        assertTrue(QualityNBTUtil.getTotalQuality(mob.getMainHandItem()) >= 0 && (heat <= 25 && shape <= 25 || heat >= 48 && shape >= 47));
        assertEquals(80, QualityNBTUtil.getTotalQuality(mob.getItemBySlot(EquipmentSlot.HEAD)));
        assertEquals(-1, QualityNBTUtil.getTotalQuality(mob.getItemBySlot(EquipmentSlot.OFFHAND)));

        // An entity added to the client level and a ServerPlayer are both left without a roll.
        ArmorStand clientMob = new ArmorStand(EntityType.ARMOR_STAND, world.minecraft.level);
        clientMob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(IRON_SWORD));
        world.minecraft.level.addFreshEntity(clientMob);
        ServerPlayer other = new ServerPlayer(world.level, java.util.UUID.randomUUID());
        other.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(IRON_SWORD));
        world.level.addFreshEntity(other);
        assertEquals(-1, QualityNBTUtil.getTotalQuality(clientMob.getMainHandItem()));
        assertEquals(-1, QualityNBTUtil.getTotalQuality(other.getMainHandItem()));
    }

    /**
     * Collects each modifier's amount keyed by the path of its id, rounded to three decimals so
     * that float error does not break the map equality.
     */
    static Map<String, Double> modifiers(ItemStack stack) {
        Map<String, Double> found = new TreeMap<>();
        stack.getAttributeModifiers().modifiers().forEach(e -> found.put(e.modifier().id().getPath(), e.modifier().amount()));
        found.replaceAll((k, v) -> Math.round(v * 1000) / 1000.0);
        return found;
    }

    @Test
    void qualityAddsAttackAndArmourModifiersAwayFromFifty() {
        // Totals of 99 and 0 give a positive and a negative damage and speed bonus. The base
        // attack modifiers come back alongside them for the sword.
        assertEquals(Map.of("base_attack_damage", 5.0, "base_attack_speed", -2.4, "quality_damage", 1.5, "quality_speed", 0.15), modifiers(gear(IRON_SWORD, 50, 49)));
        assertEquals(Map.of("base_attack_damage", 5.0, "base_attack_speed", -2.4, "quality_damage", -3.5, "quality_speed", -0.05), modifiers(gear(IRON_SWORD, 0, 0)));
        // A total of 49 is one step below neutral, so it gives small negative amounts.
        assertEquals(Map.of("quality_damage", -0.07, "quality_speed", -0.001), modifiers(gear(IRON_AXE, 25, 24)));
        // Armour gets armour and toughness modifiers instead. At 0 the iron chestplate gets only
        // an armour penalty, while the diamond chestplate also loses toughness.
        assertEquals(Map.of("quality_armor", 1.5, "quality_toughness", 0.75), modifiers(gear(IRON_CHESTPLATE, 50, 49)));
        assertEquals(Map.of("quality_armor", -3.0), modifiers(gear(IRON_CHESTPLATE, 0, 0)));
        assertEquals(Map.of("quality_armor", -4.0, "quality_toughness", -1.0), modifiers(gear(DIAMOND_CHESTPLATE, 0, 0)));
        // A total of exactly 50, a stack with no quality, and a pickaxe all get no modifiers.
        assertEquals(Map.of(), modifiers(gear(IRON_CHESTPLATE, 25, 25)));
        assertEquals(Map.of(), modifiers(new ItemStack(IRON_CHESTPLATE)));
        assertEquals(Map.of(), modifiers(gear(IRON_PICKAXE, 50, 49)));
    }

    @Test
    void digSpeedScalesForgedDiggersOnly() {
        var stone = Blocks.STONE.defaultBlockState();
        // Stone is mined at 6 with a plain iron pickaxe, 15 with a forged 99 pickaxe and 0.5 with
        // a zero-quality shovel. A perfect sword stays at 1, so only diggers are scaled.
        Object[][] cases = {{new ItemStack(IRON_PICKAXE), 6f}, {gear(IRON_PICKAXE, 50, 49), 15f}, {gear(IRON_SHOVEL, 0, 0), 0.5f}, {gear(IRON_SWORD, 50, 50), 1f}};
        for (Object[] c : cases) {
            world.hold((ItemStack) c[0]);
            assertEquals((float) c[1], world.player.getDigSpeed(stone, CAULDRON), 1e-5f);
        }
    }
}
