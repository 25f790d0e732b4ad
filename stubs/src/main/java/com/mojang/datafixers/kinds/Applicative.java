// Stand-in for DataFixerUpper.
package com.mojang.datafixers.kinds;

import java.util.List;
import java.util.function.Function;

/**
 * applyN has no counterpart in DataFixerUpper's Applicative.
 */
public interface Applicative<F extends K1, Mu extends Applicative.Mu> {
    <R> App<F, R> applyN(Function<Object[], R> function, List<App<F, ?>> args);

    interface Mu extends K1 {
    }
}
