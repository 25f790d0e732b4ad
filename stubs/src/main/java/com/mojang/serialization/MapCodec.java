// Stand-in for DataFixerUpper.
package com.mojang.serialization;

import com.google.gson.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.*;

/**
 * Unlike DataFixerUpper's MapCodec, which encodes through any DynamicOps, this stub only reads and
 * writes Gson JsonObjects, and its codec() rejects any other JSON element.
 */
public abstract class MapCodec<A> {
    public abstract DataResult<A> read(JsonObject obj);

    public abstract DataResult<JsonObject> write(A value, JsonObject out);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public MapCodec<A> orElse(A value) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public DataResult<A> read(JsonObject obj) {
                DataResult<A> r = self.read(obj);
                return r.isSuccess() ? r : DataResult.success(value);
            }

            public DataResult<JsonObject> write(A v, JsonObject out) {
                return self.write(v, out);
            }
        };
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public DataResult<S> read(JsonObject obj) {
                return self.read(obj).map(to);
            }

            public DataResult<JsonObject> write(S value, JsonObject out) {
                return self.write(from.apply(value), out);
            }
        };
    }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            public DataResult<A> read(JsonElement json) {
                return json.isJsonObject() ? self.read(json.getAsJsonObject()) : DataResult.error(() -> "Not a JSON object: " + json);
            }

            public DataResult<JsonElement> write(A value) {
                return self.write(value, new JsonObject()).map(o -> o);
            }
        };
    }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            public DataResult<A> read(JsonObject obj) {
                return DataResult.success(value.get());
            }

            public DataResult<JsonObject> write(A v, JsonObject out) {
                return DataResult.success(out);
            }
        };
    }
}
