/*
 * Routes trace, debug, warning and error calls to one static LogSink that callers can replace.
 * Every forwarding method fetches the sink through getLogger, which installs NullLogger.INSTANCE
 * on first use, so messages logged before setLogger is called go to that sink. getLogger and
 * setLogger synchronize on the class, so a sink set by one thread is seen by later calls in
 * others.
 */
package com.belvovio.comparison.logging;

public class ComparisonLogger {

    /**
     * Null until the first getLogger or setLogger call; after that it never returns to null,
     * because setLogger rejects null.
     */
    private static LogSink logger;

    private ComparisonLogger() {
    }

    /**
     * Only fetching the sink is synchronized; the sink's own method runs without holding the class
     * lock.
     */
    public static void trace(String message, Object... arguments) {
        getLogger().trace(message, arguments);
    }

    public static void trace(Throwable throwable, String message, Object... arguments) {
        getLogger().trace(throwable, message, arguments);
    }

    /**
     * Answers for whichever sink is current, so the result changes after setLogger replaces it.
     */
    public static boolean isTraceEnabled() {
        return getLogger().isTraceEnabled();
    }

    public static void debug(String message, Object... arguments) {
        getLogger().debug(message, arguments);
    }

    public static void debug(Throwable throwable, String message, Object... arguments) {
        getLogger().debug(throwable, message, arguments);
    }

    public static boolean isDebugEnabled() {
        return getLogger().isDebugEnabled();
    }

    public static void warning(String message, Object... arguments) {
        getLogger().warning(message, arguments);
    }

    public static void warning(Throwable throwable, String message, Object... arguments) {
        getLogger().warning(throwable, message, arguments);
    }

    public static void error(String message, Object... arguments) {
        getLogger().error(message, arguments);
    }

    public static void error(Throwable throwable, String message, Object... arguments) {
        getLogger().error(throwable, message, arguments);
    }

    /**
     * Gets the current logger.
     * The default logger is {@link NullLogger#INSTANCE}.
     *
     * @return The current logger.
     */
    public static synchronized LogSink getLogger() {
        if (logger == null) {
            setLogger(NullLogger.INSTANCE);
        }
        return logger;
    }

    /**
     * Sets the current logger.
     *
     * @param logger New logger.
     */
    public static synchronized void setLogger(LogSink logger) {
        // Rejecting null keeps the lazy default in getLogger as the only place a missing sink gets
        // filled in.
        if (logger == null) {
            throw new IllegalArgumentException("logger is null, use NullLogger.NULL_LOGGER instead");
        }

        ComparisonLogger.logger = logger;
    }
}
