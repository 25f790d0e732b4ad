/*
 * Defines a shaped crafting recipe whose output is always a fresh unfinished core stamped with a
 * target item taken from the recipe data. Pattern matching is inherited unchanged from the vanilla
 * shaped recipe; only the assembled result and the extra "target" field differ. Both the data
 * codec and the network codec rebuild the recipe through the same constructor, so the target tag
 * is also written into the stored result stack wherever the recipe is decoded.
 */
package com.solnedor.blacksmithing.system;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.solnedor.blacksmithing.Blacksmithing;
import com.solnedor.blacksmithing.registry.ModItems;
import com.solnedor.blacksmithing.registry.ModRecipes;
import com.solnedor.blacksmithing.util.QualityNBTUtil;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapedRecipePattern;

import org.jetbrains.annotations.NotNull;

public class CoreShapedRecipe extends ShapedRecipe {

    /**
     * Item the produced core is meant to become; set once from the recipe's "target" field and
     * copied onto every assembled stack.
     */
    private final Item targetItem;

    public CoreShapedRecipe(String group, CraftingBookCategory category, ShapedRecipePattern pattern, ItemStack result, boolean showNotification, Item targetItem) {
        super(group, category, pattern, result, showNotification);
        this.targetItem = targetItem;

        // Inyectar el item target en el resultado base
        QualityNBTUtil.setCoreTarget(result, targetItem);
        // The passed-in result stack is tagged in place, so getResultItem, which both codecs below
        // use for encoding, already carries the target; this log line runs once for every
        // constructed recipe, including each decode.
        Blacksmithing.LOGGER.info("spaghetti bolognese: Injecting core_shaped recipe for target: {}", targetItem);
    }

    @Override
    public @NotNull ItemStack assemble(@NotNull CraftingInput input, @NotNull HolderLookup.Provider registries) {
        // Crafting inputs are ignored: every craft yields one new unfinished core whatever the
        // recipe's result field holds, and because a new stack is built each call the stored
        // result stack is never handed out or changed by crafting.
        ItemStack core = new ItemStack(ModItems.UNFINISHED_CORE.get());
        QualityNBTUtil.setCoreTarget(core, targetItem);
        return core;
    }

    @Override
    public @NotNull RecipeSerializer<?> getSerializer() {
        return ModRecipes.CORE_SHAPED.get();
    }

    public static class Serializer implements RecipeSerializer<CoreShapedRecipe> {

        /**
         * Reads the vanilla shaped fields (group and show_notification optional, category
         * defaulting to MISC) plus a required "target" item id; a missing or unknown id makes the
         * whole recipe fail to decode. Fields are listed in constructor parameter order, which the
         * apply step depends on.
         */
        public static final MapCodec<CoreShapedRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.optionalFieldOf("group", "").forGetter(ShapedRecipe::getGroup),
                CraftingBookCategory.CODEC.fieldOf("category").orElse(CraftingBookCategory.MISC).forGetter(ShapedRecipe::category),
                ShapedRecipePattern.MAP_CODEC.forGetter(r -> r.pattern),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(r -> r.getResultItem(null)),
                Codec.BOOL.optionalFieldOf("show_notification", true).forGetter(ShapedRecipe::showNotification),
                BuiltInRegistries.ITEM.byNameCodec().fieldOf("target").forGetter(r -> r.targetItem)
        ).apply(instance, CoreShapedRecipe::new));

        /**
         * Network form in the same order as the constructor; the target travels as a registry
         * reference, so client and server item registries must agree on it.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, CoreShapedRecipe> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.stringUtf8(32767), ShapedRecipe::getGroup,
                CraftingBookCategory.STREAM_CODEC, ShapedRecipe::category,
                ShapedRecipePattern.STREAM_CODEC, r -> r.pattern,
                ItemStack.STREAM_CODEC, r -> r.getResultItem(null),
                ByteBufCodecs.BOOL, ShapedRecipe::showNotification,
                ByteBufCodecs.registry(Registries.ITEM), r -> r.targetItem, // <-- Serializador para red
                CoreShapedRecipe::new
        );

        @Override public @NotNull MapCodec<CoreShapedRecipe> codec() { return CODEC; }
        @Override public @NotNull StreamCodec<RegistryFriendlyByteBuf, CoreShapedRecipe> streamCodec() { return STREAM_CODEC; }
    }
}
