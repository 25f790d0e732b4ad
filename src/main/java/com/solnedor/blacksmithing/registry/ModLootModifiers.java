/*
 * Registers a single global loot modifier codec so that loot modifier data in the "blacksmithing"
 * namespace can be decoded into QualityLootModifier.
 */
package com.solnedor.blacksmithing.registry;

import java.util.function.Supplier;

import net.neoforged.neoforge.registries.DeferredRegister;

public class ModLootModifiers {
    public static final DeferredRegister<com.mojang.serialization.MapCodec<? extends net.neoforged.neoforge.common.loot.IGlobalLootModifier>> LOOT_MODIFIER_SERIALIZERS =
            DeferredRegister.create(net.neoforged.neoforge.registries.NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS,
                    "blacksmithing");

    /**
     * Data that names the type "blacksmithing:quality" is parsed with QualityLootModifier.CODEC.
     */
    public static final Supplier<com.mojang.serialization.MapCodec<? extends net.neoforged.neoforge.common.loot.IGlobalLootModifier>> QUALITY_MODIFIER =
            LOOT_MODIFIER_SERIALIZERS.register("quality", () -> com.solnedor.blacksmithing.loot.QualityLootModifier.CODEC);
}
