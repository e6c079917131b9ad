/*
 * Forwards trace, debug, warning and error messages to a static LogSink, in the same way as
 * ComparisonLogger but through its own field, so a sink set on one class does not change the
 * other. getLogger is private here, so callers can only replace the sink, and it falls back to
 * NullLogger.INSTANCE on first use. No level-query methods are offered.
 */
package com.belvovio.comparison.logging;

/**
 * Static facade for logger
 */
public class LoggerFacade {

    /**
     * Separate from ComparisonLogger's field, and read or written only inside the synchronized
     * methods below.
     */
    private static LogSink logger;

    public static void trace(String message, Object... arguments) {
        getLogger().trace(message, arguments);
    }

    public static void trace(Throwable throwable, String message, Object... arguments) {
        getLogger().trace(throwable, message, arguments);
    }

    public static void debug(String message, Object... arguments) {
        getLogger().debug(message, arguments);
    }

    public static void debug(Throwable throwable, String message, Object... arguments) {
        getLogger().debug(throwable, message, arguments);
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
    private static synchronized LogSink getLogger() {
        // The first call without a prior setLogger installs NullLogger.INSTANCE, so every
        // forwarding call always has a sink.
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
        // A null sink is refused so that the field, once set, stays non-null.
        if (logger == null) {
            throw new IllegalArgumentException("logger is null, use NullLogger.NULL_LOGGER instead");
        }

        LoggerFacade.logger = logger;
    }
}
