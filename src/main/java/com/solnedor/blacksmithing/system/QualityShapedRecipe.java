/*
 * Vanilla shaped crafting whose result takes the average heat and shape quality of the ingredients
 * that carry quality. Matching is unchanged apart from a log line. The serializer reuses the
 * vanilla shaped codecs and rewraps each decoded recipe in this class.
 */
package com.solnedor.blacksmithing.system;

import com.mojang.serialization.MapCodec;
import com.solnedor.blacksmithing.Blacksmithing;
import com.solnedor.blacksmithing.registry.ModRecipes;
import com.solnedor.blacksmithing.util.QualityNBTUtil;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapedRecipePattern;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class QualityShapedRecipe extends ShapedRecipe {

    public QualityShapedRecipe(String group, CraftingBookCategory category, ShapedRecipePattern pattern, ItemStack result, boolean showNotification) {
        super(group, category, pattern, result, showNotification);
    }

    @Override
    public boolean matches(@NotNull CraftingInput input, @NotNull Level level) {
        // Pattern and ingredient matching is delegated in full; only a successful match is logged.
        boolean match = super.matches(input, level);
        if (match) {
            Blacksmithing.LOGGER.info("[QualityShapedRecipe] Recipe matched for output: {}", getResultItem(level.registryAccess()).getItem());
        }
        return match;
    }

    @Override
    public @NotNull ItemStack assemble(@NotNull CraftingInput input, @NotNull HolderLookup.Provider registries) {
        // 1. Obtener el resultado base
        ItemStack result = super.assemble(input, registries);

        // 2. Calcular calidad promedio de los ingredientes
        int totalHeat = 0;
        int totalShape = 0;
        int count = 0;

        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (!stack.isEmpty()) {
                int h = QualityNBTUtil.getHeatQuality(stack);
                int s = QualityNBTUtil.getShapeQuality(stack);

                // Solo contamos los items que ya tengan calidad
                if (h > 0 || s > 0) {
                    totalHeat += h;
                    totalShape += s;
                    count++;
                }
            }
        }

        // 3. Asignar la calidad promedio al resultado final
        if (count > 0) {
            // Integer division truncates: ingredients with heat 30 and 25 give heat 27. With no
            // rated ingredient the base result is returned without quality being set.
            QualityNBTUtil.setQuality(result, totalHeat / count, totalShape / count);
            Blacksmithing.LOGGER.info("[QualityShapedRecipe] Assembled item with quality: Heat={}, Shape={}", totalHeat / count, totalShape / count);
        }

        return result;
    }

    @Override
    public @NotNull RecipeSerializer<?> getSerializer() {
        return ModRecipes.SHAPED_QUALITY.get();
    }

    public static class Serializer implements RecipeSerializer<QualityShapedRecipe> {
        @Override
        public @NotNull MapCodec<QualityShapedRecipe> codec() {
            // Decoding reads a standard shaped recipe and copies its fields into a new instance;
            // encoding hands this recipe back as the ShapedRecipe it already is, so the stored
            // format is the same as a plain shaped recipe.
            return ShapedRecipe.Serializer.CODEC.xmap(
                    (r) -> new QualityShapedRecipe(r.getGroup(), r.category(), r.pattern, r.getResultItem(null), r.showNotification()),
                    (r) -> r
            );
        }

        @Override
        public @NotNull StreamCodec<RegistryFriendlyByteBuf, QualityShapedRecipe> streamCodec() {
            // Same wrapping for the network form: the standard shaped layout is sent, and the
            // receiving side rebuilds this subclass from it.
            return ShapedRecipe.Serializer.STREAM_CODEC.map(
                    (r) -> new QualityShapedRecipe(r.getGroup(), r.category(), r.pattern, r.getResultItem(null), r.showNotification()),
                    (r) -> r
            );
        }
    }
}
