package com.solnedor.blacksmithing.util;

import net.minecraft.util.Mth;

public class QualityCalculator {
    public static final float MAX_HEAT_QUALITY = 50.0f;

    public static int calculateHeatQuality(float totalTime, float timeInPerfectZone, int misses) {
        // Zero or negative total time gives 0, which avoids dividing by zero.
        if (totalTime <= 0.0f) return 0;
        
        // Base quality on percentage of time spent near peak temperature
        float inZoneRatio = timeInPerfectZone / totalTime;
        float targetRatio = 0.95f; // Expecting ~95% time in zone for full quality
        
        // Scale so 95% on-target gives exactly 50 quality
        float baseQuality = (inZoneRatio / targetRatio) * MAX_HEAT_QUALITY;
        
        // Penalty for missing perfect zone
        float missPenalty = misses * 15.0f;
        
        // Example: 95% of the time in zone gives 50, and one miss brings it to 35. Above 95% the
        // base exceeds 50 until the clamp.
        float finalQuality = baseQuality - missPenalty;
        
        return Mth.clamp(Math.round(finalQuality), 0, (int)MAX_HEAT_QUALITY);
    }
}
