// Stand-in for DataFixerUpper.
package com.mojang.serialization;

import com.google.gson.*;
import java.util.*;
import java.util.function.*;

public interface Codec<A> {
    Codec<String> STRING = primitive("string", JsonPrimitive::isString, JsonPrimitive::getAsString, JsonPrimitive::new);
    Codec<Boolean> BOOL = primitive("boolean", JsonPrimitive::isBoolean, JsonPrimitive::getAsBoolean, JsonPrimitive::new);
    Codec<Integer> INT = primitive("number", JsonPrimitive::isNumber, p -> p.getAsNumber().intValue(), JsonPrimitive::new);

    DataResult<A> read(JsonElement json);

    DataResult<JsonElement> write(A value);

    /**
     * Ignores ops and reads input as a JsonElement; DataFixerUpper decodes through the given ops.
     */
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return read((JsonElement) input);
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public DataResult<A> read(JsonObject obj) {
                JsonElement e = obj.get(name);
                return e == null || e.isJsonNull() ? DataResult.error(() -> "No key " + name) : self.read(e);
            }

            public DataResult<JsonObject> write(A value, JsonObject out) {
                return self.write(value).map(e -> { out.add(name, e); return out; });
            }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public DataResult<Optional<A>> read(JsonObject obj) {
                JsonElement e = obj.get(name);
                return e == null || e.isJsonNull() ? DataResult.success(Optional.empty()) : self.read(e).map(Optional::of);
            }

            public DataResult<JsonObject> write(Optional<A> value, JsonObject out) {
                if (value.isEmpty()) return DataResult.success(out);
                return self.write(value.get()).map(e -> { out.add(name, e); return out; });
            }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
                a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    @SuppressWarnings("unchecked")
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public DataResult<S> read(JsonElement json) {
                return self.read(json).flatMap(a -> (DataResult<S>) to.apply(a));
            }

            public DataResult<JsonElement> write(S value) {
                return ((DataResult<A>) from.apply(value)).flatMap(self::write);
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            public DataResult<List<A>> read(JsonElement json) {
                if (!json.isJsonArray()) return DataResult.error(() -> "Not a list: " + json);
                List<A> list = new ArrayList<>();
                for (JsonElement e : json.getAsJsonArray()) {
                    DataResult<A> r = self.read(e);
                    if (r.isError()) return DataResult.error(() -> r.error().get().message());
                    list.add(r.getOrThrow());
                }
                return DataResult.success(Collections.unmodifiableList(list));
            }

            public DataResult<JsonElement> write(List<A> value) {
                JsonArray array = new JsonArray();
                for (A a : value) {
                    DataResult<JsonElement> r = self.write(a);
                    if (r.isError()) return r;
                    array.add(r.getOrThrow());
                }
                return DataResult.success(array);
            }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            public DataResult<Map<K, V>> read(JsonElement json) {
                if (!json.isJsonObject()) return DataResult.error(() -> "Not a JSON object: " + json);
                Map<K, V> map = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    DataResult<K> k = keyCodec.read(new JsonPrimitive(entry.getKey()));
                    if (k.isError()) return DataResult.error(() -> k.error().get().message());
                    DataResult<V> v = elementCodec.read(entry.getValue());
                    if (v.isError()) return DataResult.error(() -> v.error().get().message());
                    map.put(k.getOrThrow(), v.getOrThrow());
                }
                return DataResult.success(Collections.unmodifiableMap(map));
            }

            public DataResult<JsonElement> write(Map<K, V> value) {
                JsonObject obj = new JsonObject();
                for (Map.Entry<K, V> entry : value.entrySet()) {
                    DataResult<JsonElement> k = keyCodec.write(entry.getKey());
                    if (k.isError()) return k;
                    if (!k.getOrThrow().isJsonPrimitive()) return DataResult.error(() -> "Key is not a string: " + k.getOrThrow());
                    DataResult<JsonElement> v = elementCodec.write(entry.getValue());
                    if (v.isError()) return v;
                    obj.add(k.getOrThrow().getAsString(), v.getOrThrow());
                }
                return DataResult.success(obj);
            }
        };
    }

    static Codec<Integer> intRange(int min, int max) {
        Function<Integer, DataResult<Integer>> check = v -> v >= min && v <= max ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]");
        return INT.flatXmap(check, check);
    }

    private static <A> Codec<A> primitive(String what, Predicate<JsonPrimitive> is, Function<JsonPrimitive, A> get, Function<A, JsonElement> put) {
        return new Codec<>() {
            public DataResult<A> read(JsonElement json) {
                return json.isJsonPrimitive() && is.test(json.getAsJsonPrimitive())
                        ? DataResult.success(get.apply(json.getAsJsonPrimitive())) : DataResult.error(() -> "Not a " + what + ": " + json);
            }

            public DataResult<JsonElement> write(A value) {
                return DataResult.success(put.apply(value));
            }
        };
    }
}
