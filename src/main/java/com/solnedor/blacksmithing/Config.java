package com.solnedor.blacksmithing;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Common configuration for the blacksmithing mod, loaded on both sides. It defines no values yet.
 */
public class Config {
    /**
     * Every value must be defined on BUILDER before SPEC is built at the bottom.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec SPEC = BUILDER.build();
}
