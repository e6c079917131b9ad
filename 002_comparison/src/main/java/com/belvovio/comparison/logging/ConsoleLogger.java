/*
 * Console LogSink that prints each enabled message on one line prefixed with its level, sending
 * trace and debug to standard output and warning and error to standard error. The level flags
 * start with trace and debug off and warning and error on, and no code in this final class changes
 * them, so trace and debug calls print nothing. Each method checks its flag, formats the message
 * outside the lock, then builds and prints the line while holding the target stream's monitor.
 */
package com.belvovio.comparison.logging;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A simple LogSink implementation that outputs to the console prefixing messages with their level.
 */
public final class ConsoleLogger implements LogSink {

    /**
     * AtomicBoolean makes each flag's value visible across threads without extra locking.
     */
    private final AtomicBoolean traceEnabled = new AtomicBoolean(false);
    private final AtomicBoolean debugEnabled = new AtomicBoolean(false);
    private final AtomicBoolean warningEnabled = new AtomicBoolean(true);
    private final AtomicBoolean errorEnabled = new AtomicBoolean(true);

    @Override
    public void trace(String message, Object... arguments) {
        // The flag is checked first so a disabled level skips formatting entirely.
        if (traceEnabled.get()) {
            String messageText1 = MessageFormatter.format(message, arguments);
            // Locking System.out keeps the prefix and message as one uninterrupted line when
            // threads log concurrently.
            synchronized (System.out) {
                StringBuilder stringBuilder = new StringBuilder("[TRACE] ");
                // A null throwable means only the formatted text is appended after the prefix.
                MessageFormatter.appendMessage(null, messageText1, stringBuilder);
                System.out.println(stringBuilder.toString());
            }
        }
    }

    @Override
    public void trace(Throwable e, String message, Object... arguments) {
        if (traceEnabled.get()) {
            String messageText = MessageFormatter.format(message, arguments);
            synchronized (System.out) {
                StringBuilder stringBuilder = new StringBuilder("[TRACE] ");
                // The exception is handed to MessageFormatter along with the text, so one builder
                // carries both into a single println.
                MessageFormatter.appendMessage(e, messageText, stringBuilder);
                System.out.println(stringBuilder.toString());
            }
        }
    }

    @Override
    public boolean isTraceEnabled() {
        return traceEnabled.get();
    }

    @Override
    public void debug(String message, Object... arguments) {
        if (debugEnabled.get()) {
            String messageText = MessageFormatter.format(message, arguments);
            synchronized (System.out) {
                StringBuilder stringBuilder = new StringBuilder("[DEBUG] ");
                MessageFormatter.appendMessage(null, messageText, stringBuilder);
                System.out.println(stringBuilder.toString());
            }
        }
    }

    @Override
    public void debug(Throwable e, String message, Object... arguments) {
        if (debugEnabled.get()) {
            String messageText = MessageFormatter.format(message, arguments);
            synchronized (System.out) {
                StringBuilder stringBuilder = new StringBuilder("[DEBUG] ");
                MessageFormatter.appendMessage(e, messageText, stringBuilder);
                System.out.println(stringBuilder.toString());
            }
        }
    }

    @Override
    public boolean isDebugEnabled() {
        return debugEnabled.get();
    }

    @Override
    public void warning(String message, Object... arguments) {
        if (warningEnabled.get()) {
            String messageText = MessageFormatter.format(message, arguments);
            // Warnings lock and print to System.err rather than System.out, so they can appear out
            // of order relative to trace and debug output.
            synchronized (System.err) {
                StringBuilder stringBuilder = new StringBuilder("[WARNING] ");
                MessageFormatter.appendMessage(null, messageText, stringBuilder);
                System.err.println(stringBuilder.toString());
            }
        }
    }

    @Override
    public void warning(Throwable e, String message, Object... arguments) {
        if (warningEnabled.get()) {
            String messageText = MessageFormatter.format(message, arguments);
            synchronized (System.err) {
                StringBuilder stringBuilder = new StringBuilder("[WARNING] ");
                MessageFormatter.appendMessage(e, messageText, stringBuilder);
                System.err.println(stringBuilder.toString());
            }
        }
    }

    @Override
    public void error(String message, Object... arguments) {
        if (errorEnabled.get()) {
            String messageText = MessageFormatter.format(message, arguments);
            synchronized (System.err) {
                StringBuilder stringBuilder = new StringBuilder("[ERROR] ");
                MessageFormatter.appendMessage(null, messageText, stringBuilder);
                System.err.println(stringBuilder.toString());
            }
        }
    }

    @Override
    public void error(Throwable e, String message, Object... arguments) {
        // Error output shares the System.err lock with warnings, so concurrent warning and error
        // lines from this logger are printed one at a time.
        if (errorEnabled.get()) {
            String messageText = MessageFormatter.format(message, arguments);
            synchronized (System.err) {
                StringBuilder stringBuilder = new StringBuilder("[ERROR] ");
                MessageFormatter.appendMessage(e, messageText, stringBuilder);
                System.err.println(stringBuilder.toString());
            }
        }
    }
}
