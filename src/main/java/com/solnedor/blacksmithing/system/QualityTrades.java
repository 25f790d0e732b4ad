/*
 * Hooks villager trade generation for armorers, weaponsmiths and toolsmiths and wraps each of
 * their trade listings, so offers are post-processed whenever a villager rolls them. The wrapper
 * first lets the wrapped listing build its offer. For armor, weapon and tool results whose
 * registry path marks them as chainmail, iron or diamond, it copies the result and stamps random
 * heat and shape quality onto it through QualityNBTUtil.setQuality, which also rescales
 * durability. It then returns a new offer with a raised price, carrying over uses, max uses, xp,
 * price multiplier and demand unchanged; any other offer is returned as is.
 */
package com.solnedor.blacksmithing.system;

import com.solnedor.blacksmithing.util.QualityNBTUtil;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

@EventBusSubscriber(modid = "blacksmithing")
public class QualityTrades {

    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {
        // Only these three professions are touched; the event fires once per profession, so other
        // villagers keep their listings unchanged.
        if (event.getType() == VillagerProfession.ARMORER ||
                event.getType() == VillagerProfession.WEAPONSMITH ||
                event.getType() == VillagerProfession.TOOLSMITH) {

            // Wrap every trade offered by smiths so we can inject our quality logic
            for (Int2ObjectMap.Entry<List<VillagerTrades.ItemListing>> entry : event.getTrades().int2ObjectEntrySet()) {
                List<VillagerTrades.ItemListing> trades = entry.getValue();
                for (int i = 0; i < trades.size(); i++) {
                    VillagerTrades.ItemListing original = trades.get(i);
                    trades.set(i, new QualityTradeWrapper(original));
                }
            }
        }
    }

    // A generic wrapper that intercepts the generated offer and modifies it if it's a weapon, tool or armor piece.
    public static class QualityTradeWrapper implements VillagerTrades.ItemListing {
        /**
         * The wrapped listing still decides which item is sold and what the base prices are.
         */
        private final VillagerTrades.ItemListing original;

        public QualityTradeWrapper(VillagerTrades.ItemListing original) {
            this.original = original;
        }

        @Override
        public MerchantOffer getOffer(Entity trader, RandomSource random) {
            // A null from the wrapped listing means there is no offer this roll, and it is passed
            // straight through.
            MerchantOffer offer = original.getOffer(trader, random);
            if (offer == null) return null;

            ItemStack result = offer.getResult();
            if (result.isEmpty()) return offer;

            Item item = result.getItem();
            // Only items that QualityNBTUtil classifies as armor, a weapon or one of the four tool
            // types go on to the tier checks.
            if (!QualityNBTUtil.isArmor(item) && !QualityNBTUtil.isWeapon(item) &&
                    !QualityNBTUtil.isPickaxe(item) && !QualityNBTUtil.isAxe(item) &&
                    !QualityNBTUtil.isShovel(item) && !QualityNBTUtil.isHoe(item))
                return offer;

            // Determine if it's iron, diamond or chainmail
            boolean isIron = isIronTier(item);
            // Tiers come from substrings of the registry path, so "iron_sword" matches only the
            // iron test.
            boolean isDiamond = isDiamondTier(item);
            boolean isChainmail = isChainmailTier(item);

            // Armor and tools of other tiers, such as golden or netherite items, keep their
            // original offer.
            if (!isIron && !isDiamond && !isChainmail) return offer;

            // This tool is iron or diamond or chainmail, we rebuild the offer
            // Clone the result stack that came from the original trade
            ItemStack newResult = result.copy();

            // Get the costs in the original trade
            ItemCost costA = offer.getItemCostA();
            // The second cost is reused for chainmail and iron but is replaced by diamonds in the
            // diamond branch.
            Optional<ItemCost> costB = offer.getItemCostB();

            // Chainmail is tested first and returns here, so it wins even if the path also matched
            // another tier.
            if (isChainmail) {
                int currentEmeralds = costA.count();
                // The first cost is always rewritten as emeralds, whatever item it was before; 13
                // becomes 33, while 50 would become 70 and is capped at 64.
                int newCount = Math.min(64, currentEmeralds + 20);

                // Good Quality chainmail
                int heat = 20 + random.nextInt(6);   // Good Heat Quality: ~20-25
                int shape = 20 + random.nextInt(6);  // Good Shaping: ~20-25

                // Quality is written onto the copy, so the original offer's stack is left
                // untouched; totals of 40 to 50 give durability multipliers of 1.1 to 1.25.
                QualityNBTUtil.setQuality(newResult, heat, shape);

                return new MerchantOffer(
                        new ItemCost(Items.EMERALD, newCount),
                        costB,
                        newResult,
                        offer.getUses(),
                        offer.getMaxUses(),
                        offer.getXp(),
                        offer.getPriceMultiplier(),
                        offer.getDemand()
                );
            }

            // Iron is tested before diamond, so a path matching both is priced as iron.
            if (isIron) {
                // Add additional emeralds to the trade
                int currentEmeralds = costA.count();
                // For example, 10 emeralds become 40, and any count of 34 or more reaches the cap
                // of 64.
                int newCount = Math.min(64, currentEmeralds + 30);

                int heat = 25 + random.nextInt(6);   // Good Heat Quality: ~25-30
                // Totals of 50 to 60 give durability multipliers of 1.25 to 1.4.
                int shape = 25 + random.nextInt(6);  // Good Shaping: ~25-30

                QualityNBTUtil.setQuality(newResult, heat, shape);

                return new MerchantOffer(
                        new ItemCost(Items.EMERALD, newCount),
                        costB,
                        newResult,
                        offer.getUses(),
                        offer.getMaxUses(),
                        offer.getXp(),
                        offer.getPriceMultiplier(),
                        offer.getDemand()
                );
            } else if (isDiamond) {
                // Very rare chance of a masterwork diamond item
                boolean isMasterwork = random.nextDouble() < 0.0001;

                // The diamond count is computed before the branch because both the masterwork
                // price and the normal price use it.
                int diamondCost = getDiamondCost(item);

                // A threshold of 0.0001 makes this about one roll in ten thousand; totals of 95 to
                // 100 give durability multipliers of 1.925 to 2.0.
                if (isMasterwork) {
                    int heat = 48 + random.nextInt(3);   // Masterwork Heat Quality: ~48-50
                    int shape = 47 + random.nextInt(4);  // Masterwork Shaping: ~47-50

                    QualityNBTUtil.setQuality(newResult, heat, shape);

                    // Masterwork price: 64 emerald blocks and twice the diamonds.
                    return new MerchantOffer(
                            new ItemCost(Items.EMERALD_BLOCK, 64),
                            Optional.of(new ItemCost(Items.DIAMOND, diamondCost * 2)),
                            newResult,
                            offer.getUses(),
                            offer.getMaxUses(),
                            offer.getXp(),
                            offer.getPriceMultiplier(),
                            offer.getDemand()
                    );
                } else {
                    // Diamond Tools get generally poor qualities (~30)
                    int heat = 30 + random.nextInt(6);   // ~30-35
                    // Totals of 60 to 70 give durability multipliers of 1.4 to 1.55; the original
                    // first and second costs are both discarded.
                    int shape = 30 + random.nextInt(6);  // ~30-35

                    QualityNBTUtil.setQuality(newResult, heat, shape);

                    // Normal price: 16 emerald blocks plus the diamond cost.
                    return new MerchantOffer(
                            new ItemCost(Items.EMERALD_BLOCK, 16),
                            Optional.of(new ItemCost(Items.DIAMOND, diamondCost)),
                            newResult,
                            offer.getUses(),
                            offer.getMaxUses(),
                            offer.getXp(),
                            offer.getPriceMultiplier(),
                            offer.getDemand()
                    );
                }
            }

            return offer;
        }

        /**
         * Each tier test reads the registry path, such as "iron_helmet", and looks for the tier
         * word followed by an underscore.
         */
        private boolean isIronTier(Item item) {
            String name = BuiltInRegistries.ITEM.getKey(item).getPath();
            return name.contains("iron_");
        }

        private boolean isDiamondTier(Item item) {
            String name = BuiltInRegistries.ITEM.getKey(item).getPath();
            return name.contains("diamond_");
        }

        private boolean isChainmailTier(Item item) {
            String name = BuiltInRegistries.ITEM.getKey(item).getPath();
            return name.contains("chainmail_");
        }

        /**
         * Tests run in order and return on the first match, so "diamond_chestplate" gives 8 and
         * "diamond_pickaxe" matches "axe" in the third test and gives 3. Any unmatched path falls
         * back to 3, and the masterwork price doubles these values.
         */
        private int getDiamondCost(Item item) {
            String name = BuiltInRegistries.ITEM.getKey(item).getPath();
            if (name.contains("chestplate")) return 8;
            if (name.contains("leggings")) return 7;
            if (name.contains("helmet") || name.contains("axe") || name.contains("pickaxe")) return 3;
            if (name.contains("boots") || name.contains("sword") || name.contains("hoe")) return 2;
            if (name.contains("shovel")) return 1;
            return 3;
        }
    }
}
