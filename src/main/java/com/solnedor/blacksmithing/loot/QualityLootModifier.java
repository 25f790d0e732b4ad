/*
 * Global loot modifier that stamps random heat and shape quality onto generated armor, weapons and
 * tools. The rarity string is decoded through CODEC alongside the base loot conditions and stays
 * fixed for the instance. For each matching stack whose total quality reads -1, doApply calls
 * rollQuality once and writes both values with QualityNBTUtil.setQuality, changing the stacks in
 * the loot list in place. rollQuality uses one uniform draw to choose a tier for the rarity, then
 * draws heat and shape independently within that tier's range.
 */
package com.solnedor.blacksmithing.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.solnedor.blacksmithing.util.QualityNBTUtil;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

public class QualityLootModifier extends LootModifier {
    /**
     * Decodes the inherited loot conditions plus a required "rarity" string field; the getter lets
     * the same codec encode an instance back.
     */
    public static final MapCodec<QualityLootModifier> CODEC = RecordCodecBuilder.mapCodec(inst -> codecStart(inst).and(
            Codec.STRING.fieldOf("rarity").forGetter(m -> m.rarity)
    ).apply(inst, QualityLootModifier::new));

    private final String rarity;

    public QualityLootModifier(LootItemCondition[] conditionsIn, String rarity) {
        super(conditionsIn);
        this.rarity = rarity;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (ItemStack stack : generatedLoot) {
            if (!stack.isEmpty() && (
                    QualityNBTUtil.isArmor(stack.getItem()) || 
                    QualityNBTUtil.isWeapon(stack.getItem()) || 
                    QualityNBTUtil.isPickaxe(stack.getItem()) || 
                    QualityNBTUtil.isAxe(stack.getItem()) || 
                    QualityNBTUtil.isShovel(stack.getItem()) || 
                    QualityNBTUtil.isHoe(stack.getItem())
            )) {
                // Only roll if it doesn't already have quality data
                if (QualityNBTUtil.getTotalQuality(stack) == -1) {
                    int[] qualities = rollQuality(rarity, context.getRandom());
                    // Index 0 is heat and index 1 is shape, matching the order of the array
                    // rollQuality returns.
                    QualityNBTUtil.setQuality(stack, qualities[0], qualities[1]);
                }
            }
        }
        return generatedLoot;
    }

    private int[] rollQuality(String rarity, RandomSource random) {
        // A single draw in [0, 1) picks the tier. For common this gives 80% low, 15% mid, 4.9%
        // high and 0.1% top.
        double roll = random.nextDouble();
        int heat = 0;
        int shape = 0;

        // Lowercasing makes the match case-insensitive, so "Rare" takes the rare branch. Any
        // unrecognised string lands in default, which repeats the common tiers.
        switch (rarity.toLowerCase()) {
            case "common" -> {
                if (roll < 0.80) {
                    heat = random.nextInt(25); // 0-24
                    shape = random.nextInt(25); // 0-24 (Total 0-48)
                } else if (roll < 0.95) {
                    heat = 25 + random.nextInt(4); // 25-28
                    shape = 25 + random.nextInt(4); // 25-28 (Total 50-56)
                } else if (roll < 0.999) {
                    heat = 28 + random.nextInt(4); // 28-31
                    shape = 28 + random.nextInt(4); // 28-31 (Total 56-62)
                } else {
                    heat = 31 + random.nextInt(3); // 31-33
                    shape = 31 + random.nextInt(2); // 31-32 (Total 62-65) - 50/50 chance for extra point
                }
            }
            // Compared with common, fallback lowers the low tier to 45% and widens the mid, high
            // and top ranges, reaching totals of 68 to 72 at the top.
            case "fallback" -> {
                if (roll < 0.45) {
                    heat = random.nextInt(25); // 0-24
                    shape = random.nextInt(25); // 0-24 (Total 0-48)
                } else if (roll < 0.95) {
                    heat = 25 + random.nextInt(6); // 25-30
                    shape = 25 + random.nextInt(6); // 25-30 (Total 50-60)
                } else if (roll < 0.999) {
                    heat = 29 + random.nextInt(5); // 29-33
                    shape = 29 + random.nextInt(5); // 29-33 (Total 58-66)
                } else {
                    heat = 34 + random.nextInt(3); // 34-36
                    shape = 34 + random.nextInt(3); // 34-36 (Total 68-72)
                }
            }
            // Uncommon: 60% low, 35% mid at 25 to 30 each, 4.9% high at 28 to 32 each, and a top
            // tier of 32 to 35 each for totals of 64 to 70.
            case "uncommon" -> {
                if (roll < 0.60) {
                    heat = random.nextInt(25);
                    shape = random.nextInt(25);
                } else if (roll < 0.95) {
                    heat = 25 + random.nextInt(6);
                    shape = 25 + random.nextInt(6);
                } else if (roll < 0.999) {
                    heat = 28 + random.nextInt(5);
                    shape = 28 + random.nextInt(5);
                } else {
                    heat = 32 + random.nextInt(4);
                    shape = 32 + random.nextInt(4);
                }
            }
            // Rare: 30% low and 65% mid. The top tier draws heat from 35 to 37 but shape from 35
            // to 38, so totals span 70 to 75.
            case "rare" -> {
                if (roll < 0.30) {
                    heat = random.nextInt(25);
                    shape = random.nextInt(25);
                } else if (roll < 0.95) {
                    heat = 25 + random.nextInt(6);
                    shape = 25 + random.nextInt(6);
                } else if (roll < 0.999) {
                    heat = 30 + random.nextInt(6);
                    shape = 30 + random.nextInt(6);
                } else {
                    heat = 35 + random.nextInt(3);
                    shape = 35 + random.nextInt(4);
                }
            }
            // The high tier here runs to 0.9999 instead of 0.999, so the top tier, at 38 to 40
            // each, is a 0.01% chance. A roll of 0.5 lands in the mid tier, with totals of 50 to
            // 60.
            case "ultra_rare" -> {
                if (roll < 0.10) {
                    heat = random.nextInt(25);
                    shape = random.nextInt(25);
                } else if (roll < 0.95) {
                    heat = 25 + random.nextInt(6);
                    shape = 25 + random.nextInt(6);
                } else if (roll < 0.9999) {
                    heat = 30 + random.nextInt(8);
                    shape = 30 + random.nextInt(8);
                } else {
                    heat = 38 + random.nextInt(3);
                    shape = 38 + random.nextInt(3);
                }
            }
            // The tier draw is made but ignored here. Totals span 95 to 100, always inside the
            // band the item tooltips colour gold.
            case "1_of_1", "one_of_one" -> {
                // Guaranteed somewhat high quality
                heat = 48 + random.nextInt(3);  // 48, 49, 50
                shape = 47 + random.nextInt(4); // 47, 48, 49, 50
            }
            default -> {
                // Default to common logic
                if (roll < 0.80) {
                    heat = random.nextInt(25);
                    shape = random.nextInt(25);
                } else if (roll < 0.95) {
                    heat = 25 + random.nextInt(4);
                    shape = 25 + random.nextInt(4);
                } else if (roll < 0.999) {
                    heat = 28 + random.nextInt(4);
                    shape = 28 + random.nextInt(4);
                } else {
                    heat = 31 + random.nextInt(3);
                    shape = 31 + random.nextInt(2);
                }
            }
        }

        // Each value is capped at 50 before returning, so the sum never exceeds 100.
        return new int[]{Math.min(50, heat), Math.min(50, shape)};
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        // Returns the shared CODEC, so the modifier encodes with the same "rarity" field it was
        // decoded from.
        return CODEC;
    }
}
