/*
 * Static diagnostic helpers. checkCondition turns a false condition into an error, write and print
 * send a line to DebugOutput, and report picks by ReportLevel how much of an exception to emit.
 */
package com.belvovio.comparison.internal.process;

import com.belvovio.comparison.internal.ported.net.system.platform.debug.DebugOutput;

/**
 * Provides methods to check conditions, write messages and report exceptions.
 */
public class Diagnostics {


    public static enum ReportLevel {
        /**
         * Do not report any errors.
         */
        None,
        /**
         * Report only the message of the exception.
         */
        Message,
        /**
         * Report the full stack trace.
         */
        Full
    }

    private static boolean enabled = true;
    private static int warningCount = 0;
    private static int errorCount = 0;
    private static ReportLevel level = ReportLevel.Full;

    /**
     * Throws AssertionError when condition is false; unlike an assert statement, this check runs
     * whether or not JVM assertions are enabled.
     */
    public static void checkCondition(boolean condition) {

        if (!condition) {
            throw new java.lang.AssertionError();
        }
    }

    public static void write(String message) {
        print(message);
    }

    private static final DebugOutput.TraceListener nullLevel = new DebugOutput.TraceListener() {
    };

    public static void print(String message) {

        DebugOutput.writeLine(message);
    }

    public static void report(java.lang.Throwable e, ReportLevel level) {
        // None matches no case, so nothing is emitted. A null level throws NullPointerException at
        // the switch.
        switch (level) {
            case Message:
                print(e.toString());
                break;
            case Full:
                DebugOutput.writeException(e.toString(), e);
                break;
        }
    }

    /**
     * Uses the static level, which starts at Full, so by default the exception and its trace go to
     * writeException.
     */
    public static void reportDefault(Throwable e) {
        report(e, level);
    }
}
