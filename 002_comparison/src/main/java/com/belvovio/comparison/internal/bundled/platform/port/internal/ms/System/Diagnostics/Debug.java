/*
 * Routes debug output and assertion checks. Every write path ends in Log4jLogger.debug, and the
 * assert and fail methods throw AssertionError themselves. A Throwable passed to writeLine goes
 * through writeThrowable, whose level of detail follows the static throwableLevel, which starts at
 * Full.
 */
package com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Diagnostics;

import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.core.logger.Log4jLogger;

public class Debug {

    private static boolean enabled = true;

    private static int indentSize = 0;

    private static int indentLevel = 0;

    /**
     * Throws explicitly instead of using the assert keyword, so the check runs even when the JVM
     * is started without -ea.
     */
    public static void assert_(boolean condition) {
        if (!condition) {
            throw new java.lang.AssertionError();
        }
    }

    public static void assert_(boolean condition, String message) {
        if (!condition) {
            throw new java.lang.AssertionError(message);
        }
    }

    public static void fail(String message) {
        throw new java.lang.AssertionError(message);
    }

    public static void write(String message) {
        print(message);
    }

    public static void print(String message) {
        Log4jLogger.debug(message);
    }

    public static void writeLine(String message) {
        print(message);
    }

    /**
     * A Throwable is diverted so its stack trace can reach the log; any other value must be
     * non-null, because toString is called on it.
     */
    public static void writeLine(Object value) {
        if (value instanceof Throwable) {
            writeThrowable((Throwable) value);
            return;
        }
        print(value.toString());
    }

    public enum ThrowableInformationLevel {
        None,
        Message,
        Full,
    }

    private static ThrowableInformationLevel throwableLevel = ThrowableInformationLevel.Full;

    private static final Log4jLogger.MessageFormatter messageFormatter = new Log4jLogger.MessageFormatter() {};

    /**
     * Message logs only the throwable's toString, and Full also hands the throwable to the logger
     * for its stack trace. None and any other level log nothing.
     */
    public static void writeThrowable(Throwable value, ThrowableInformationLevel level) {
        switch (level) {
            case Message:
                print(value.toString());
                break;
            case Full:
                Log4jLogger.debug(value.toString(), value);
                break;
            default:
                break;
        }
    }

    public static void writeThrowable(Throwable value) {
        writeThrowable(value, throwableLevel);
    }
}
