/*
 * Forwards writeLine to Debug.writeLine, so it ends as a debug log entry; the class cannot be
 * instantiated.
 */
package com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Diagnostics;

public class Trace {

    private Trace() {
    }

    public static void writeLine(String message) {
        Debug.writeLine(message);
    }
}
