package org.bukkit.util;

/**
 * Stand-in for the Bukkit API's string helper (not the real API).
 */
public class StringUtil {

    public static boolean startsWithIgnoreCase(String string, String prefix) {
        // A null argument gives a NullPointerException here, not Bukkit's
        // IllegalArgumentException.
        return string.regionMatches(true, 0, prefix, 0, prefix.length());
    }
}
