// Stand-in for Minecraft 1.21.1.
package net.minecraft.advancements;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public record AdvancementHolder(ResourceLocation id, Map<String, CriterionTrigger<?>> criteria) {}
