/*
 * Mutable static settings shared process-wide: performance mode FULL, player data on, smooth
 * movement off by default.
 */
package com.dorrania.config;

public class nSpigotConfig {
    
    public static PerformanceMode performanceMode = PerformanceMode.FULL;
    public static boolean usePlayerData = true;
    public static boolean smoothMovement = false;

    public enum PerformanceMode {
        FULL,
        LIGHTWEIGHT,
        LIMBO
    }
}
