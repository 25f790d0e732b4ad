// Stand-in for DataFixerUpper.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.*;
import com.mojang.serialization.*;
import java.util.List;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> box) {
        return (RecordCodecBuilder<O, F>) box;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return unbox(builder.apply(new Instance<>())).codec;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static final class Mu<O> implements K1 {
    }

    public static final class Instance<O> implements Applicative<RecordCodecBuilder.Mu<O>, Instance.Mu<O>> {
        public static final class Mu<O> implements Applicative.Mu {
        }

        public <F1> Products.P1<RecordCodecBuilder.Mu<O>, F1> group(App<RecordCodecBuilder.Mu<O>, F1> t1) {
            return new Products.P1<>(t1);
        }

        public <F1, F2> Products.P2<RecordCodecBuilder.Mu<O>, F1, F2> group(App<RecordCodecBuilder.Mu<O>, F1> t1, App<RecordCodecBuilder.Mu<O>, F2> t2) {
            return new Products.P2<>(t1, t2);
        }

        public <F1, F2, F3, F4, F5> Products.P5<RecordCodecBuilder.Mu<O>, F1, F2, F3, F4, F5> group(App<RecordCodecBuilder.Mu<O>, F1> t1, App<RecordCodecBuilder.Mu<O>, F2> t2,
                App<RecordCodecBuilder.Mu<O>, F3> t3, App<RecordCodecBuilder.Mu<O>, F4> t4, App<RecordCodecBuilder.Mu<O>, F5> t5) {
            return new Products.P5<>(t1, t2, t3, t4, t5);
        }

        public <F1, F2, F3, F4, F5, F6> Products.P6<RecordCodecBuilder.Mu<O>, F1, F2, F3, F4, F5, F6> group(App<RecordCodecBuilder.Mu<O>, F1> t1, App<RecordCodecBuilder.Mu<O>, F2> t2,
                App<RecordCodecBuilder.Mu<O>, F3> t3, App<RecordCodecBuilder.Mu<O>, F4> t4, App<RecordCodecBuilder.Mu<O>, F5> t5, App<RecordCodecBuilder.Mu<O>, F6> t6) {
            return new Products.P6<>(t1, t2, t3, t4, t5, t6);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <R> App<RecordCodecBuilder.Mu<O>, R> applyN(Function<Object[], R> function, List<App<RecordCodecBuilder.Mu<O>, ?>> args) {
            List<RecordCodecBuilder<O, Object>> fields = args.stream().map(a -> (RecordCodecBuilder<O, Object>) a).toList();
            MapCodec<R> codec = new MapCodec<>() {
                public DataResult<R> read(JsonObject obj) {
                    Object[] values = new Object[fields.size()];
                    for (int i = 0; i < values.length; i++) {
                        DataResult<Object> r = fields.get(i).codec.read(obj);
                        // Stops at the first failing field; DataFixerUpper decodes every field and
                        // joins the error messages.
                        if (r.isError()) return DataResult.error(() -> r.error().get().message());
                        values[i] = r.getOrThrow();
                    }
                    return DataResult.success(function.apply(values));
                }

                public DataResult<JsonObject> write(R value, JsonObject out) {
                    for (RecordCodecBuilder<O, Object> field : fields) {
                        DataResult<JsonObject> r = field.codec.write(field.getter.apply((O) value), out);
                        if (r.isError()) return r;
                    }
                    return DataResult.success(out);
                }
            };
            return new RecordCodecBuilder<>(o -> (R) o, codec);
        }
    }
}
