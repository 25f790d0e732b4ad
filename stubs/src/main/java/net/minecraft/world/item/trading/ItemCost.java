// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item.trading;

import net.minecraft.world.level.ItemLike;

/**
 * Holds only an item and a count; Minecraft's ItemCost keeps an item holder, a component predicate
 * and a built stack.
 */
public record ItemCost(ItemLike item, int count) {}
