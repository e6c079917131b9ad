/*
 * Static diagnostics helpers: assertion checks built on Java assert, plus message and exception
 * logging that all end in Log.write, with exception detail governed by a level that starts at
 * Full.
 */
package com.belvovio.comparison.internal.core.shared.platform.system.diagnostics;

import com.belvovio.comparison.internal.core.shared.platform.system.logging.Log;

public class TraceLog {
    /**
     * Evaluated only when the JVM runs with assertions enabled; otherwise the call has no effect.
     */
    public static void check(final boolean condition) {
        assert (condition);
    }

    public static void checkWithMessage(final boolean condition, final String message) {
        assert condition : message;
    }

    public static void checkWithDetail(final boolean condition, final String message, final String detail) {
        // The message and detail are joined with a space only when the assertion fails.
        assert condition : message + " " + detail;
    }

    public static void writeMessage(final String msg) {
        logMessage(msg);
    }

    public static void logMessage(final String msg) {
        Log.write(msg);
    }

    public static void logInfo(final String msg) {
        logMessage(msg);
    }

    public static void logIf(final boolean condition, final String msg) {
        if (condition) {
            logInfo(msg);
        }
    }

    public static void logException(final Throwable ex, final TraceLevel traceLevel) {
        // Message writes only the exception text, Full also passes the throwable to Log.write, and
        // None writes nothing.
        switch (traceLevel) {
            case Message: {
                logMessage(ex.toString());
                break;
            }
            case Full: {
                Log.write(ex.toString(), ex);
                break;
            }
            default:
                break;
        }
    }

    public static void logException(final Throwable ex) {
        logException(ex, TraceLog.level);
    }

    private static boolean enabled = true;
    private static int count = 0;
    private static int depth = 0;
    private static TraceLevel level;
    private static final Log.Logger logger;

    public enum TraceLevel {
        None,
        Message,
        Full
    }

    static {
        TraceLog.level = TraceLevel.Full;
        logger = new Log.Logger() {
        };
    }
}
