/*
 * LogSink that appends each message as one line, prefixed with its level, to the file named by
 * filePath. Every logging method creates its own Record for that path, formats the message, writes
 * the line and closes the Record in a finally block, so no Record is held between calls. The level
 * flags are only returned by the is*Enabled methods; the logging methods write regardless of them.
 * Null messages, and null exceptions in the overloads taking one, are rejected with
 * IllegalArgumentException before any Record is created.
 */
package com.belvovio.comparison.logging;

import com.belvovio.comparison.internal.core.platform.runtime.system.io.Record;

/**
 * A simple {@link LogSink} implementation that outputs to the specified log file.
 */
public class FileLogger implements LogSink {
    /**
     * Passed unchanged to every Record; no code in this class assigns it.
     */
    private String filePath;

    /**
     * These flags are not assigned in this class and are not consulted before writing, so each
     * level is written even while its is*Enabled method returns false.
     */
    private boolean traceEnabled;
    private boolean debugEnabled;
    private boolean warningEnabled;
    private boolean errorEnabled;

    @Override
    public void trace(String message, Object... arguments) {
        // Checked before the Record is created so an invalid call touches no file.
        if (message == null) {
            throw new IllegalArgumentException("'message' must not be null");
        }

        // A fresh Record per message means nothing is kept open between calls.
        Record record = new Record(filePath, true);

        try {
            // Formatting runs inside try, so the Record is still closed if MessageFormatter
            // throws.
            String messageText = MessageFormatter.format(message, arguments);
            StringBuilder stringBuilder = new StringBuilder("[TRACE] ");
            MessageFormatter.appendMessage(null, messageText, stringBuilder);
            record.writeLine(stringBuilder);
        } finally {
            record.close();
        }
    }

    @Override
    public void trace(Throwable e, String message, Object... arguments) {
        if (message == null) {
            throw new IllegalArgumentException("'message' must not be null");
        }
        // Unlike ConsoleLogger, the exception overloads here reject a null throwable instead of
        // passing it on.
        if (e == null) {
            throw new IllegalArgumentException("'exception' must not be null");
        }

        Record record = new Record(filePath, true);

        try {
            String messageText = MessageFormatter.format(message, arguments);
            StringBuilder stringBuilder = new StringBuilder("[TRACE] ");
            MessageFormatter.appendMessage(e, messageText, stringBuilder);
            record.writeLine(stringBuilder);
        } finally {
            record.close();
        }
    }

    @Override
    public boolean isTraceEnabled() {

        return traceEnabled;
    }

    @Override
    public void debug(String message, Object... arguments) {
        if (message == null) {
            throw new IllegalArgumentException("'message' must not be null");
        }

        Record record = new Record(filePath, true);

        try {
            String messageText = MessageFormatter.format(message, arguments);
            StringBuilder stringBuilder = new StringBuilder("[DEBUG] ");
            MessageFormatter.appendMessage(null, messageText, stringBuilder);
            record.writeLine(stringBuilder);
        } finally {
            record.close();
        }
    }

    @Override
    public void debug(Throwable e, String message, Object... arguments) {
        if (message == null) {
            throw new IllegalArgumentException("'message' must not be null");
        }
        if (e == null) {
            throw new IllegalArgumentException("'exception' must not be null");
        }

        Record record = new Record(filePath, true);

        try {
            String messageText = MessageFormatter.format(message, arguments);
            StringBuilder stringBuilder = new StringBuilder("[DEBUG] ");
            MessageFormatter.appendMessage(e, messageText, stringBuilder);
            record.writeLine(stringBuilder);
        } finally {
            record.close();
        }
    }

    @Override
    public boolean isDebugEnabled() {

        return debugEnabled;
    }

    @Override
    public void warning(String message, Object... arguments) {
        if (message == null) {
            throw new IllegalArgumentException("'message' must not be null");
        }

        Record record = new Record(filePath, true);

        try {
            String messageText = MessageFormatter.format(message, arguments);
            // Warnings use the shorter "[WARN] " prefix, while ConsoleLogger writes "[WARNING] ".
            StringBuilder stringBuilder = new StringBuilder("[WARN] ");
            MessageFormatter.appendMessage(null, messageText, stringBuilder);
            record.writeLine(stringBuilder);
        } finally {
            record.close();
        }
    }

    @Override
    public void warning(Throwable e, String message, Object... arguments) {
        if (message == null) {
            throw new IllegalArgumentException("'message' must not be null");
        }
        if (e == null) {
            throw new IllegalArgumentException("'exception' must not be null");
        }

        Record record = new Record(filePath, true);

        try {
            String messageText = MessageFormatter.format(message, arguments);
            StringBuilder stringBuilder = new StringBuilder("[WARN] ");
            MessageFormatter.appendMessage(e, messageText, stringBuilder);
            record.writeLine(stringBuilder);
        } finally {
            record.close();
        }
    }

    /**
     * Reports the flag only; warning() writes whether or not it is set.
     */
    public boolean isWarningEnabled() {
        return warningEnabled;
    }

    @Override
    public void error(String message, Object... arguments) {
        if (message == null) {
            throw new IllegalArgumentException("'message' must not be null");
        }

        Record record = new Record(filePath, true);

        try {
            String messageText = MessageFormatter.format(message, arguments);
            StringBuilder stringBuilder = new StringBuilder("[ERROR] ");
            MessageFormatter.appendMessage(null, messageText, stringBuilder);
            record.writeLine(stringBuilder);
        } finally {
            record.close();
        }
    }

    @Override
    public void error(Throwable e, String message, Object... arguments) {
        if (message == null) {
            throw new IllegalArgumentException("'message' must not be null");
        }
        if (e == null) {
            throw new IllegalArgumentException("'exception' must not be null");
        }

        // Same per-call Record pattern as the other levels; an exception thrown by writeLine still
        // reaches close in finally.
        Record record = new Record(filePath, true);

        try {
            String messageText = MessageFormatter.format(message, arguments);
            StringBuilder stringBuilder = new StringBuilder("[ERROR] ");
            MessageFormatter.appendMessage(e, messageText, stringBuilder);
            record.writeLine(stringBuilder);
        } finally {
            record.close();
        }
    }

    /**
     * Like the other flags, errorEnabled does not gate error(); this only reports it.
     */
    public boolean isErrorEnabled() {

        return errorEnabled;
    }
}
