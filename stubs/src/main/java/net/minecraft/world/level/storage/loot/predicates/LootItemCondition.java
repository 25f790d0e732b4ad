// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.*;

import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    /**
     * Always fails here, unlike Minecraft, which decodes registered condition types.
     */
    Codec<LootItemCondition> DIRECT_CODEC = ResourceLocation.CODEC.fieldOf("condition").codec().flatXmap(
            type -> DataResult.error(() -> "Unknown loot condition type " + type),
            condition -> DataResult.error(() -> "Unknown loot condition " + condition));
}
