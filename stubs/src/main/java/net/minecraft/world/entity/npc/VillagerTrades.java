// Stand-in for Minecraft 1.21.1.
// Holds a small sample of listings, not the game's trade table.
package net.minecraft.world.entity.npc;

import it.unimi.dsi.fastutil.ints.*;

import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.trading.*;

public class VillagerTrades {
    /**
     * Map.of makes this table unmodifiable, whereas the game's TRADES is a mutable HashMap.
     */
    public static final Map<VillagerProfession, Int2ObjectMap<ItemListing[]>> TRADES = Map.of(
            VillagerProfession.ARMORER, levels(new ItemListing[] {new ItemsForEmeralds(Items.IRON_HELMET, 5, 1, 12, 1)},
                    new ItemListing[] {new ItemsForEmeralds(Items.CHAINMAIL_CHESTPLATE, 9, 1, 12, 5)},
                    new ItemListing[] {new ItemsForEmeralds(Items.DIAMOND_CHESTPLATE, 21, 1, 3, 30)}),
            VillagerProfession.WEAPONSMITH, levels(new ItemListing[] {new ItemsForEmeralds(Items.IRON_AXE, 3, 1, 12, 1)},
                    new ItemListing[] {new ItemsForEmeralds(Items.DIAMOND_SWORD, 8, 1, 3, 30)}),
            VillagerProfession.TOOLSMITH, levels(new ItemListing[] {new ItemsForEmeralds(Items.IRON_PICKAXE, 9, 1, 3, 10),
                    new EmeraldForItems(Items.IRON_INGOT, 4, 12, 10)}),
            VillagerProfession.FARMER, levels(new ItemListing[] {new ItemsForEmeralds(Items.IRON_HOE, 1, 1, 12, 1)}));

    private static Int2ObjectMap<ItemListing[]> levels(ItemListing[]... byLevel) {
        Int2ObjectMap<ItemListing[]> map = new Int2ObjectOpenHashMap<>();
        for (int i = 0; i < byLevel.length; i++) map.put(i + 1, byLevel[i]);
        return map;
    }

    public interface ItemListing {
        MerchantOffer getOffer(Entity trader, RandomSource random);
    }

    public static class ItemsForEmeralds implements ItemListing {
        private final ItemStack itemStack;
        private final int emeraldCost, maxUses, villagerXp;

        public ItemsForEmeralds(Item item, int emeraldCost, int numberOfItems, int maxUses, int villagerXp) {
            this.itemStack = new ItemStack(item, numberOfItems);
            this.emeraldCost = emeraldCost;
            this.maxUses = maxUses;
            this.villagerXp = villagerXp;
        }

        @Override public MerchantOffer getOffer(Entity trader, RandomSource random) {
            return new MerchantOffer(new ItemCost(Items.EMERALD, emeraldCost), itemStack.copy(), maxUses, villagerXp, 0.05f);
        }
    }

    public static class EmeraldForItems implements ItemListing {
        private final ItemCost itemStack;
        private final int maxUses, villagerXp;

        public EmeraldForItems(Item item, int cost, int maxUses, int villagerXp) {
            this.itemStack = new ItemCost(item, cost);
            this.maxUses = maxUses;
            this.villagerXp = villagerXp;
        }

        @Override public MerchantOffer getOffer(Entity trader, RandomSource random) {
            return new MerchantOffer(itemStack, new ItemStack(Items.EMERALD), maxUses, villagerXp, 0.05f);
        }
    }
}
