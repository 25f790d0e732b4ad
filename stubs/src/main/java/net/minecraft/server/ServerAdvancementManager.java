// Stand-in for Minecraft 1.21.1.
package net.minecraft.server;

import com.google.gson.JsonObject;

import java.util.*;

import net.minecraft.advancements.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    /**
     * The game has no shared instance or load method; each server owns its manager, filled during
     * resource reloading.
     */
    public static final ServerAdvancementManager INSTANCE = new ServerAdvancementManager();
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    public void load(ResourceLocation id, JsonObject json) {
        Map<String, CriterionTrigger<?>> criteria = new LinkedHashMap<>();
        for (Map.Entry<String, com.google.gson.JsonElement> entry : json.getAsJsonObject("criteria").entrySet()) {
            ResourceLocation trigger = ResourceLocation.parse(entry.getValue().getAsJsonObject().get("trigger").getAsString());
            if (!BuiltInRegistries.TRIGGER_TYPES.containsKey(trigger)) throw new IllegalStateException("Unknown trigger " + trigger + " in " + id);
            criteria.put(entry.getKey(), BuiltInRegistries.TRIGGER_TYPES.get(trigger));
        }
        advancements.put(id, new AdvancementHolder(id, criteria));
    }

    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }

    public Collection<AdvancementHolder> getAllAdvancements() { return advancements.values(); }
}
