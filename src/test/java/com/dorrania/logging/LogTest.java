/*
 * Checks that Log.log writes its message followed by the platform line separator to standard
 * output, captured through a swapped System.out.
 */
package com.dorrania.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class LogTest {

    @Test
    void logPrintsALineOnStandardOutput() {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            Log.log("Protocol 5 connected");
        } finally {
            // Restored in finally so that a failing call cannot leave later tests writing into the
            // capture buffer.
            System.setOut(out);
        }
        assertEquals("Protocol 5 connected" + System.lineSeparator(), captured.toString());
    }
}
