package com.belvovio.comparison.logging;

/**
 * A simple logging interface to connect alternative logging providers.
 */
public interface LogSink {
    /**
     * Basic logging with trace level.
     *
     * @param message   the message to log
     * @param arguments optional arguments
     */
    void trace(String message, Object... arguments);

    /**
     * Logging with an exception and trace level.
     *
     * @param e         the exception instance to log
     * @param message   the message to log
     * @param arguments optional arguments
     */
    void trace(Throwable e, String message, Object... arguments);

    /**
     * Tells if trace level is enabled.
     */
    boolean isTraceEnabled();

    /**
     * Basic logging with debug level.
     *
     * @param message   the message to log
     * @param arguments optional arguments
     */
    void debug(String message, Object... arguments);

    /**
     * Logging with an exception and debug level.
     *
     * @param e         the exception instance to log
     * @param message   the message to log
     * @param arguments optional arguments
     */
    void debug(Throwable e, String message, Object... arguments);

    /**
     * Tells if debug level is enabled.
     */
    boolean isDebugEnabled();

    /**
     * Basic logging with warning level.
     *
     * @param message   the message to log
     * @param arguments optional arguments
     */
    void warning(String message, Object... arguments);

    /**
     * Logging with an exception and warning level.
     *
     * @param e         the exception instance to log
     * @param message   the message to log
     * @param arguments optional arguments
     */
    void warning(Throwable e, String message, Object... arguments);

    /**
     * Tells if warning level is enabled.
     */
    boolean isWarningEnabled();

    /**
     * Basic logging with error level.
     *
     * @param message   the message to log
     * @param arguments optional arguments
     */
    void error(String message, Object... arguments);

    /**
     * Logging with an exception and error level.
     *
     * @param e         the exception instance to log
     * @param message   the message to log
     * @param arguments optional arguments
     */
    void error(Throwable e, String message, Object... arguments);

    /**
     * Tells if error level is enabled.
     */
    boolean isErrorEnabled();
}
