// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements ItemLike {
    private final DataComponentMap components;

    public Item(Properties properties) {
        this.components = properties.components;
    }

    public DataComponentMap components() { return components; }

    /**
     * Looks the holder up in the registry, whereas Minecraft keeps one made when the item is
     * constructed.
     */
    public Holder.Reference<Item> builtInRegistryHolder() { return BuiltInRegistries.ITEM.getReference(this); }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {}

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public float getDestroySpeed(ItemStack stack, BlockState state) { return 1.0f; }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    @Override public Item asItem() { return this; }

    @Override public String toString() { return BuiltInRegistries.ITEM.getKey(this).toString(); }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        final DataComponentMap components = new DataComponentMap();

        /**
         * Only a stack size of 64 is set by default, whereas Minecraft items also start with empty
         * enchantments, lore and modifiers, a repair cost and a rarity.
         */
        public Properties() { components.set(DataComponents.MAX_STACK_SIZE, 64); }

        public Properties stacksTo(int size) {
            components.set(DataComponents.MAX_STACK_SIZE, size);
            return this;
        }

        public Properties durability(int maxDamage) {
            components.set(DataComponents.MAX_DAMAGE, maxDamage);
            components.set(DataComponents.MAX_STACK_SIZE, 1);
            components.set(DataComponents.DAMAGE, 0);
            return this;
        }

        public Properties attributes(ItemAttributeModifiers modifiers) {
            components.set(DataComponents.ATTRIBUTE_MODIFIERS, modifiers);
            return this;
        }
    }
}
