/*
 * Declares the client settings for the anvil camera and the camera shake on hits, all on one
 * ModConfigSpec builder. Each field is a handle whose value is read when it is used, and SPEC is
 * what the mod constructor registers as the client config. Static initialisers run in the order
 * they are written, so every define has to appear above the build call to end up in the spec.
 */
package com.solnedor.blacksmithing;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Client-only configuration for the blacksmithing mod.
 */
public class ClientConfig {
    /**
     * Shared by every define below and used up by the final build call.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // ── Anvil camera ──────────────────────────────────────────────────────────
    public static final ModConfigSpec.DoubleValue CAM_OFFSET_DISTANCE = BUILDER
            .comment("How far the camera is placed to the side of the anvil (blocks).")
            .defineInRange("camera.offsetDistance", 0.5, 0.0, 10.0);

    public static final ModConfigSpec.DoubleValue CAM_OFFSET_Y = BUILDER
            .comment("Vertical offset of the camera entity base (blocks). Eye height adds ~1.975 on top.")
            .defineInRange("camera.offsetY", 0.25, -5.0, 10.0);

    public static final ModConfigSpec.DoubleValue CAM_OFFSET_Z = BUILDER
            .comment("Additional Z offset applied to the camera position (blocks).")
            .defineInRange("camera.offsetZ", -0.75, -5.0, 5.0);

    public static final ModConfigSpec.DoubleValue CAM_PITCH = BUILDER
            .comment("Downward pitch of the camera in degrees. 0 = horizon, 90 = straight down.")
            .defineInRange("camera.pitch", 67.0, 0.0, 90.0);

    /**
     * The range covers a full turn, from -180 to 180 degrees.
     */
    public static final ModConfigSpec.DoubleValue CAM_YAW_OFFSET = BUILDER
            .comment("Additional yaw offset subtracted from the anvil's facing direction (degrees).")
            .defineInRange("camera.yawOffset", -90.0, -180.0, 180.0);

    // ── Camera shake ──────────────────────────────────────────────────────────
    public static final ModConfigSpec.BooleanValue SHAKE_ENABLED = BUILDER
            .comment("Whether to play a camera shake effect on successful anvil hits.")
            .define("shake.enabled", true);

    public static final ModConfigSpec.DoubleValue SHAKE_INTENSITY = BUILDER
            .comment("Peak intensity of the camera shake (degrees of random offset).")
            .defineInRange("shake.intensity", 3.5, 0.0, 20.0);

    /**
     * The allowed range stops at 0.99, so the value always stays below 1.
     */
    public static final ModConfigSpec.DoubleValue SHAKE_DECAY = BUILDER
            .comment("How quickly the shake decays per render frame (higher = faster).")
            .defineInRange("shake.decay", 0.85, 0.1, 0.99);

    /**
     * Must stay the last initialiser; an entry defined after this line would not be part of the
     * spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();
}
