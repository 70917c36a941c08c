/*
 * Cuts a string to a length limit: a 21-character name with limit 16 keeps its first 16
 * characters.
 */
package com.dorrania.protocol.helpers;

public class Utils {

    /**
     * @return the string cut to at most maxLength characters
     */
    public static String clampString(String string, int maxLength) {
        return string.length() > maxLength ? string.substring(0, maxLength) : string;
    }
}
