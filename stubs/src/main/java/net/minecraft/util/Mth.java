// Stand-in for Minecraft 1.21.1.
package net.minecraft.util;

public final class Mth {
    public static int clamp(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
    public static float clamp(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
    /**
     * Exact here, while the game uses a sine lookup table.
     */
    public static float sin(float value) { return (float) Math.sin(value); }
}
