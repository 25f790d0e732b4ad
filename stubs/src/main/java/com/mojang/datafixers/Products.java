// Stand-in for DataFixerUpper.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.*;
import com.mojang.datafixers.util.*;
import java.util.*;
import java.util.function.*;

@SuppressWarnings("unchecked")
public final class Products {
    private Products() {
    }

    private static <F extends K1> List<App<F, ?>> plus(List<App<F, ?>> ts, App<F, ?> t) {
        List<App<F, ?>> list = new ArrayList<>(ts);
        list.add(t);
        return list;
    }

    public static final class P1<F extends K1, T1> {
        private final List<App<F, ?>> ts;

        public P1(App<F, T1> t1) {
            this(List.of(t1));
        }

        private P1(List<App<F, ?>> ts) {
            this.ts = ts;
        }

        public <T2> P2<F, T1, T2> and(App<F, T2> t2) {
            return new P2<>(plus(ts, t2));
        }
    }

    public static final class P2<F extends K1, T1, T2> {
        private final List<App<F, ?>> ts;

        public P2(App<F, T1> t1, App<F, T2> t2) {
            this(List.of(t1, t2));
        }

        private P2(List<App<F, ?>> ts) {
            this.ts = ts;
        }

        public <R> App<F, R> apply(Applicative<F, ?> instance, BiFunction<T1, T2, R> function) {
            // Passes all fields to applyN at once; DataFixerUpper combines them through the
            // applicative's ap2 instead.
            return instance.applyN(a -> function.apply((T1) a[0], (T2) a[1]), ts);
        }
    }

    public static final class P5<F extends K1, T1, T2, T3, T4, T5> {
        private final List<App<F, ?>> ts;

        public P5(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5) {
            this.ts = List.of(t1, t2, t3, t4, t5);
        }

        public <R> App<F, R> apply(Applicative<F, ?> instance, Function5<T1, T2, T3, T4, T5, R> function) {
            return instance.applyN(a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4]), ts);
        }
    }

    public static final class P6<F extends K1, T1, T2, T3, T4, T5, T6> {
        private final List<App<F, ?>> ts;

        public P6(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5, App<F, T6> t6) {
            this.ts = List.of(t1, t2, t3, t4, t5, t6);
        }

        public <R> App<F, R> apply(Applicative<F, ?> instance, Function6<T1, T2, T3, T4, T5, T6, R> function) {
            return instance.applyN(a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5]), ts);
        }
    }
}
