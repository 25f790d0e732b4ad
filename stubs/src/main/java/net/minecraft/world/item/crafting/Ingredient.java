// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.*;
import java.util.function.Predicate;

import net.minecraft.core.registries.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());
    private static final Codec<Value> VALUE_CODEC = RecordCodecBuilder.<Value>create(i -> i.group(
            BuiltInRegistries.ITEM.byNameCodec().optionalFieldOf("item").forGetter(Value::item),
            ResourceLocation.CODEC.optionalFieldOf("tag").forGetter(Value::tagId)
    ).apply(i, Value::new)).comapFlatMap(v -> v.item().isPresent() != v.tagId().isPresent() ? DataResult.success(v)
            : DataResult.error(() -> "An ingredient names one item or one tag"), v -> v);
    /**
     * Only a single item or tag object is read in this stub, while Minecraft also accepts a JSON
     * array of several values.
     */
    public static final Codec<Ingredient> CODEC_NONEMPTY = VALUE_CODEC.xmap(v -> new Ingredient(List.of(v)), ing -> ing.values.get(0));
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of(
            (buf, ing) -> {
                List<Item> items = ing.getItems();
                ByteBufCodecs.VAR_INT.encode(buf, items.size());
                items.forEach(item -> ByteBufCodecs.registry(Registries.ITEM).encode(buf, item));
            },
            buf -> {
                List<Value> values = new ArrayList<>();
                for (int n = ByteBufCodecs.VAR_INT.decode(buf); n > 0; n--) {
                    values.add(new Value(Optional.of((Item) ByteBufCodecs.registry(Registries.ITEM).decode(buf)), Optional.empty()));
                }
                return new Ingredient(values);
            });

    private final List<Value> values;

    private Ingredient(List<Value> values) { this.values = values; }

    /**
     * Returns a list of items in this stub, while Minecraft returns an ItemStack array.
     */
    public List<Item> getItems() {
        List<Item> items = new ArrayList<>();
        for (Value v : values) {
            v.item().ifPresent(items::add);
            v.tagId().map(id -> TagKey.create(Registries.ITEM, id))
                    .ifPresent(tag -> BuiltInRegistries.ITEM.forEach(item -> { if (item.builtInRegistryHolder().is(tag)) items.add(item); }));
        }
        return items;
    }

    public boolean isEmpty() { return values.isEmpty(); }

    @Override public boolean test(ItemStack stack) { return isEmpty() ? stack.isEmpty() : getItems().contains(stack.getItem()) && !stack.isEmpty(); }

    private record Value(Optional<Item> item, Optional<ResourceLocation> tagId) {}
}
