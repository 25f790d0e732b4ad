// Stand-in for DataFixerUpper.
package com.mojang.datafixers.kinds;

public interface K1 {
}
