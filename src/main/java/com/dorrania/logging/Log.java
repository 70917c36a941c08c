package com.dorrania.logging;

public class Log {

    /**
     * Logs a string to standard output
     * @param string The string to log
     */
    public static void log(String string) {
        // Goes straight to System.out, bypassing log4j and its levels.
        System.out.println(string);
    }
}
