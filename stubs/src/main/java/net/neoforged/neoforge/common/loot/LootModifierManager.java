// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.common.loot;

import com.google.gson.*;
import com.mojang.serialization.*;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.*;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class LootModifierManager {
    public static final List<IGlobalLootModifier> LOADED = new ArrayList<>();

    public static void load(Function<ResourceLocation, JsonElement> readJson) {
        LOADED.clear();
        // Reads one file and only its entries list, ignoring any replace flag; NeoForge merges
        // this list across all resource packs and honours replace.
        JsonObject list = readJson.apply(ResourceLocation.fromNamespaceAndPath("neoforge", "loot_modifiers/global_loot_modifiers")).getAsJsonObject();
        for (JsonElement entry : list.getAsJsonArray("entries")) {
            ResourceLocation id = ResourceLocation.parse(entry.getAsString());
            JsonObject json = readJson.apply(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "loot_modifiers/" + id.getPath())).getAsJsonObject();
            ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
            MapCodec<? extends IGlobalLootModifier> codec = NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(type);
            if (codec == null) throw new IllegalStateException("Unknown loot modifier type " + type + " in " + id);
            LOADED.add(codec.codec().parse(JsonOps.INSTANCE, json).getOrThrow());
        }
    }

    public static ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (IGlobalLootModifier modifier : LOADED) generatedLoot = modifier.apply(generatedLoot, context);
        return generatedLoot;
    }
}
