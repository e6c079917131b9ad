package com.belvovio.comparison.logging;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Logs events to the application console (stderr / stdout).
 * The logging level defaults to warnings.
 */
public final class ConsoleLogger implements LogSink {

    /**
     * Trace and debug default to off, warning and error to on. The flags are set only by the
     * constructors.
     */
    private final AtomicBoolean traceEnabled = new AtomicBoolean(false);
    private final AtomicBoolean debugEnabled = new AtomicBoolean(false);
    private final AtomicBoolean warningEnabled = new AtomicBoolean(true);
    private final AtomicBoolean errorEnabled = new AtomicBoolean(true);

    /**
     * Initializes a new instance of the {@link ConsoleLogger} class with default level settings.
     */
    public ConsoleLogger() {
    }

    /**
     * Initializes a new instance of the {@link ConsoleLogger} class with the trace level setting.
     * @param isTraceEnabled a value indicating wether trace messages are logged.
     */
    public ConsoleLogger(boolean isTraceEnabled) {
        // Only trace is changed. Debug stays off, and warnings and errors stay on.
        this.traceEnabled.set(isTraceEnabled);
    }

    /**
     * Initializes a new instance of the {@link ConsoleLogger} class with trace and debug level settings.
     * @param isTraceEnabled a value indicating wether trace messages are logged.
     * @param isDebugEnabled a value indicating wether debug messages are logged.
     */
    public ConsoleLogger(boolean isTraceEnabled, boolean isDebugEnabled) {
        // Warnings and errors keep their default of on.
        this.traceEnabled.set(isTraceEnabled);
        this.debugEnabled.set(isDebugEnabled);
    }

    /**
     * Initializes a new instance of the {@link ConsoleLogger} class with all level settings.
     * @param isTraceEnabled a value indicating wether trace messages are logged.
     * @param isDebugEnabled a value indicating wether debug messages are logged.
     * @param isWarningEnabled a value indicating wether warning messages are logged.
     * @param isErrorEnabled a value indicating whether error messages are logged.
     */
    public ConsoleLogger(boolean isTraceEnabled, boolean isDebugEnabled, boolean isWarningEnabled, boolean isErrorEnabled) {
        this.traceEnabled.set(isTraceEnabled);
        this.debugEnabled.set(isDebugEnabled);
        this.warningEnabled.set(isWarningEnabled);
        this.errorEnabled.set(isErrorEnabled);
    }

    @Override
    public void trace(String message, Object... arguments) {
        // The level is checked before formatting, so disabled levels cost no formatting work.
        // Formatting runs outside the lock, and only building and printing the line hold it.
        if (this.traceEnabled.get()) {
            String output = MessageFormatter.format(message, arguments);
            // Locking System.out serializes this line with any other code that synchronizes on the
            // same stream.
            synchronized (System.out) {
                StringBuilder builder = new StringBuilder("[TRACE] ");
                // The plain overloads pass a null throwable. The throwable overloads pass theirs
                // through to appendLogEntry.
                MessageFormatter.appendLogEntry(null, output, builder);
                System.out.println(builder.toString());
            }
        }
    }

    @Override
    public void trace(Throwable throwable, String message, Object... arguments) {
        if (this.traceEnabled.get()) {
            String output = MessageFormatter.format(message, arguments);
            synchronized (System.out) {
                StringBuilder builder = new StringBuilder("[TRACE] ");
                MessageFormatter.appendLogEntry(throwable, output, builder);
                System.out.println(builder.toString());
            }
        }
    }

    @Override
    public boolean isTraceEnabled() {
        return this.traceEnabled.get();
    }

    @Override
    public void debug(String message, Object... arguments) {
        if (this.debugEnabled.get()) {
            String output = MessageFormatter.format(message, arguments);
            synchronized (System.out) {
                StringBuilder builder = new StringBuilder("[DEBUG] ");
                MessageFormatter.appendLogEntry(null, output, builder);
                System.out.println(builder.toString());
            }
        }
    }

    @Override
    public void debug(Throwable throwable, String message, Object... arguments) {
        if (this.debugEnabled.get()) {
            String output = MessageFormatter.format(message, arguments);
            synchronized (System.out) {
                StringBuilder builder = new StringBuilder("[DEBUG] ");
                MessageFormatter.appendLogEntry(throwable, output, builder);
                System.out.println(builder.toString());
            }
        }
    }

    @Override
    public boolean isDebugEnabled() {
        return this.debugEnabled.get();
    }

    @Override
    public void warning(String message, Object... arguments) {
        // Warnings and errors go to stderr, while trace and debug go to stdout. The two streams
        // use separate locks, so their relative order is not guaranteed.
        if (this.warningEnabled.get()) {
            String output = MessageFormatter.format(message, arguments);
            synchronized (System.err) {
                // The tag here is "[WARNING] ", whereas FileLogger writes "[WARN] ".
                StringBuilder builder = new StringBuilder("[WARNING] ");
                MessageFormatter.appendLogEntry(null, output, builder);
                System.err.println(builder.toString());
            }
        }
    }

    @Override
    public void warning(Throwable throwable, String message, Object... arguments) {
        if (this.warningEnabled.get()) {
            String output = MessageFormatter.format(message, arguments);
            synchronized (System.err) {
                StringBuilder builder = new StringBuilder("[WARNING] ");
                MessageFormatter.appendLogEntry(throwable, output, builder);
                System.err.println(builder.toString());
            }
        }
    }

    @Override
    public boolean isWarningEnabled() {
        return this.warningEnabled.get();
    }

    @Override
    public void error(String message, Object... arguments) {
        if (this.errorEnabled.get()) {
            String output = MessageFormatter.format(message, arguments);
            synchronized (System.err) {
                StringBuilder builder = new StringBuilder("[ERROR] ");
                MessageFormatter.appendLogEntry(null, output, builder);
                System.err.println(builder.toString());
            }
        }
    }

    @Override
    public void error(Throwable throwable, String message, Object... arguments) {
        if (this.errorEnabled.get()) {
            String output = MessageFormatter.format(message, arguments);
            synchronized (System.err) {
                StringBuilder builder = new StringBuilder("[ERROR] ");
                MessageFormatter.appendLogEntry(throwable, output, builder);
                System.err.println(builder.toString());
            }
        }
    }

    @Override
    public boolean isErrorEnabled() {
        return this.errorEnabled.get();
    }
}
