// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

/**
 * Neither equals nor hashCode is overridden, so two holders for one key are unequal here;
 * NeoForge's DeferredHolder compares and hashes by registry key.
 */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return new DeferredHolder<>(ResourceKey.create(registryKey, id));
    }

    @SuppressWarnings("unchecked")
    private Holder<R> bind() {
        if (holder == null) {
            Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
            if (registry != null) holder = registry.getHolder(key.location()).orElse(null);
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override public T get() {
        if (bind() == null) throw new NullPointerException("Trying to access unbound value: " + key);
        return (T) holder.value();
    }

    @Override public R value() { return get(); }
    public ResourceLocation getId() { return key.location(); }
    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
    @Override public boolean is(TagKey<R> tag) { return bind() != null && holder.is(tag); }
    @Override public Stream<TagKey<R>> tags() { return bind() == null ? Stream.empty() : holder.tags(); }
    @Override public String toString() { return "DeferredHolder{" + key + "}"; }
}
