/*
 * Registers the two recipe serializers, shaped_quality and core_shaped, and logs both the class
 * loading and each serializer's construction.
 */
package com.solnedor.blacksmithing.registry;

import com.solnedor.blacksmithing.Blacksmithing;
import com.solnedor.blacksmithing.system.CoreShapedRecipe;
import com.solnedor.blacksmithing.system.QualityShapedRecipe;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "blacksmithing");

    /**
     * These final fields are assigned in the static block, so the "class loaded" log line is
     * written before either registration.
     */
    public static final Supplier<RecipeSerializer<QualityShapedRecipe>> SHAPED_QUALITY;
    public static final Supplier<RecipeSerializer<CoreShapedRecipe>> CORE_SHAPED;

    static {
        Blacksmithing.LOGGER.info("spaghetti bolognese: ModRecipes class loaded");
        // The lambda runs only when the registry event calls the factory. Its log line therefore
        // shows the point at which the serializer is actually constructed, not when it is
        // declared.
        SHAPED_QUALITY = SERIALIZERS.register("shaped_quality", () -> { Blacksmithing.LOGGER.info("spaghetti bolognese: Registered Serializer: shaped_quality"); return new QualityShapedRecipe.Serializer(); });
        CORE_SHAPED = SERIALIZERS.register("core_shaped", () -> { Blacksmithing.LOGGER.info("spaghetti bolognese: Registered Serializer: core_shaped"); return new CoreShapedRecipe.Serializer(); });
    }
}
