package com.belvovio.comparison.logging;

/**
 * The static logger to pass through logger instance.
 */
public class ComparisonLogger {
    /**
     * Read and written only inside the synchronized getLogger and setLogger, so all access goes
     * through the class lock.
     */
    private static LogSink logger;

    private ComparisonLogger() {
        // hides implicit public constructor
    }

    /**
     * Basic logging with trace level.
     *
     * @param message   the message to log
     * @param arguments optional arguments
     */
    public static void trace(String message, Object... arguments) {
        // Every call fetches the sink again, so a sink replaced with setLogger takes effect on the
        // next log call.
        getLogger().trace(message, arguments);
    }

    /**
     * Logging with an exception and trace level.
     *
     * @param e         the exception instance to log
     * @param message   the message to log
     * @param arguments optional arguments
     */
    public static void trace(Throwable e, String message, Object... arguments) {
        getLogger().trace(e, message, arguments);
    }

    /**
     * Tells if trace level is enabled.
     */
    public static boolean isTraceEnabled() {
        return getLogger().isTraceEnabled();
    }

    /**
     * Basic logging with debug level.
     *
     * @param message   the message to log
     * @param arguments optional arguments
     */
    public static void debug(String message, Object... arguments) {
        getLogger().debug(message, arguments);
    }

    /**
     * Logging with an exception and debug level.
     *
     * @param e         the exception instance to log
     * @param message   the message to log
     * @param arguments optional arguments
     */
    public static void debug(Throwable e, String message, Object... arguments) {
        getLogger().debug(e, message, arguments);
    }

    /**
     * Tells if debug level is enabled.
     */
    public static boolean isDebugEnabled() {
        return getLogger().isDebugEnabled();
    }

    /**
     * Basic logging with warning level.
     *
     * @param message   the message to log
     * @param arguments optional arguments
     */
    public static void warning(String message, Object... arguments) {
        getLogger().warning(message, arguments);
    }

    /**
     * Logging with an exception and warning level.
     *
     * @param e         the exception instance to  log
     * @param message   the message to log
     * @param arguments optional arguments
     */
    public static void warning(Throwable e, String message, Object... arguments) {
        getLogger().warning(e, message, arguments);
    }

    /**
     * Basic logging with error level.
     *
     * @param message - the message to log
     * @param arguments optional arguments
     */
    public static void error(String message, Object... arguments) {
        getLogger().error(message, arguments);
    }

    /**
     * Logging with an exception and error level.
     *
     * @param e - the exception instance to log
     * @param message - the message to log
     * @param arguments optional arguments
     */
    public static void error(Throwable e, String message, Object... arguments) {
        getLogger().error(e, message, arguments);
    }

    /**
     * Gets actual log sink
     */
    public static synchronized LogSink getLogger() {
        // Falls back to IntCodeRegistry.nullLogger on first use; because setLogger rejects null,
        // the field is never null again after this.
        if (logger == null) {
            setLogger(IntCodeRegistry.nullLogger);
        }
        return logger;
    }

    /**
     * Sets the logger
     */
    public static synchronized void setLogger(LogSink logger) {
        // Null is rejected so callers of getLogger never need a null check; to silence logging,
        // pass a sink instead.
        if (logger == null) {
            throw new IllegalArgumentException("logger is null, use NullLogger.NULL_LOGGER instead");
        }
        ComparisonLogger.logger = logger;
    }
}
