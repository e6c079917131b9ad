/*
 * Appends formatted log entries to a text file, one line per call, as a LogSink like
 * ConsoleLogger. Every write method follows the same path: check its arguments, open a
 * StreamWriter on the stored path in append mode, format the message with MessageFormatter, start
 * a builder with the level tag, let appendLogEntry add the text and any throwable, write the line
 * and close the writer. The only state is the path, set once by the constructor, and four level
 * flags that the isXEnabled methods return. No call order is needed, since each call opens and
 * closes the file itself.
 */
package com.belvovio.comparison.logging;

import com.belvovio.comparison.internal.io.StreamWriter;

/**
 * Writes log entries to a text file.
 */
public class FileLogger implements LogSink {

    /**
     * Stored by the constructor without any check. A null or unusable path is first used when a
     * log call constructs its StreamWriter.
     */
    private String logFilePath;

    /**
     * All four level flags start true and no shown code changes them, so each isXEnabled method
     * returns true for every instance.
     */
    private boolean traceEnabled = true;
    private boolean debugEnabled = true;
    private boolean warningEnabled = true;
    private boolean errorEnabled = true;

    /**
     * Initializes a new instance of the {@link FileLogger} class that appends to the given file.
     * @param logFilePath the path of the log file.
     */
    public FileLogger(String logFilePath) {
        this.logFilePath = logFilePath;
    }

    @Override
    public void trace(String message, Object... arguments) {
        // A null message throws IllegalArgumentException before the file is opened.
        if (message == null) {
            throw new IllegalArgumentException("'message' must not be null");
        }

        // Each call opens the file in append mode, writes one line and closes it. Nothing is kept
        // open between entries.
        StreamWriter writer = new StreamWriter(this.logFilePath, true);
        try {
            // Formatting runs after the writer is opened, so an exception from format still
            // reaches the finally block that closes the file.
            String output = MessageFormatter.format(message, arguments);
            StringBuilder builder = new StringBuilder("[TRACE] ");
            // The plain overloads pass null for the throwable, so the line holds only the tag and
            // the formatted message.
            MessageFormatter.appendLogEntry(null, output, builder);
            writer.writeLine(builder);
        } finally {
            // Closing happens in finally, so the file is released even if formatting or writing
            // throws.
            writer.close();
        }
    }

    @Override
    public void trace(Throwable throwable, String message, Object... arguments) {
        if (message == null) {
            throw new IllegalArgumentException("'message' must not be null");
        }
        // The throwable overloads also reject a null throwable. The error text refers to it as
        // 'exception'.
        if (throwable == null) {
            throw new IllegalArgumentException("'exception' must not be null");
        }

        // There is no locking around the file, so concurrent calls each open their own writer on
        // the same path.
        StreamWriter writer = new StreamWriter(this.logFilePath, true);
        try {
            String output = MessageFormatter.format(message, arguments);
            StringBuilder builder = new StringBuilder("[TRACE] ");
            // The throwable, already checked for null above, goes to appendLogEntry together with
            // the formatted text.
            MessageFormatter.appendLogEntry(throwable, output, builder);
            writer.writeLine(builder);
        } finally {
            writer.close();
        }
    }

    @Override
    public boolean isTraceEnabled() {
        return this.traceEnabled;
    }

    /**
     * Debug follows the same steps as trace and has the same null rules, differing only in the
     * "[DEBUG] " tag at the start of the builder.
     */
    @Override
    public void debug(String message, Object... arguments) {
        if (message == null) {
            throw new IllegalArgumentException("'message' must not be null");
        }

        StreamWriter writer = new StreamWriter(this.logFilePath, true);
        try {
            String output = MessageFormatter.format(message, arguments);
            StringBuilder builder = new StringBuilder("[DEBUG] ");
            MessageFormatter.appendLogEntry(null, output, builder);
            writer.writeLine(builder);
        } finally {
            writer.close();
        }
    }

    @Override
    public void debug(Throwable throwable, String message, Object... arguments) {
        if (message == null) {
            throw new IllegalArgumentException("'message' must not be null");
        }
        if (throwable == null) {
            throw new IllegalArgumentException("'exception' must not be null");
        }

        StreamWriter writer = new StreamWriter(this.logFilePath, true);
        try {
            String output = MessageFormatter.format(message, arguments);
            StringBuilder builder = new StringBuilder("[DEBUG] ");
            MessageFormatter.appendLogEntry(throwable, output, builder);
            writer.writeLine(builder);
        } finally {
            writer.close();
        }
    }

    @Override
    public boolean isDebugEnabled() {
        return this.debugEnabled;
    }

    @Override
    public void warning(String message, Object... arguments) {
        if (message == null) {
            throw new IllegalArgumentException("'message' must not be null");
        }

        StreamWriter writer = new StreamWriter(this.logFilePath, true);
        try {
            String output = MessageFormatter.format(message, arguments);
            // The tag here is "[WARN] ", unlike ConsoleLogger's "[WARNING] ".
            StringBuilder builder = new StringBuilder("[WARN] ");
            MessageFormatter.appendLogEntry(null, output, builder);
            writer.writeLine(builder);
        } finally {
            writer.close();
        }
    }

    @Override
    public void warning(Throwable throwable, String message, Object... arguments) {
        if (message == null) {
            throw new IllegalArgumentException("'message' must not be null");
        }
        if (throwable == null) {
            throw new IllegalArgumentException("'exception' must not be null");
        }

        // The writer is opened only after both null checks pass, so rejected calls never touch the
        // file.
        StreamWriter writer = new StreamWriter(this.logFilePath, true);
        try {
            String output = MessageFormatter.format(message, arguments);
            StringBuilder builder = new StringBuilder("[WARN] ");
            MessageFormatter.appendLogEntry(throwable, output, builder);
            writer.writeLine(builder);
        } finally {
            writer.close();
        }
    }

    @Override
    public boolean isWarningEnabled() {
        return this.warningEnabled;
    }

    /**
     * Error entries go to the same file as every other level and differ only by the "[ERROR] "
     * tag, whereas ConsoleLogger sends warnings and errors to stderr.
     */
    @Override
    public void error(String message, Object... arguments) {
        if (message == null) {
            throw new IllegalArgumentException("'message' must not be null");
        }

        StreamWriter writer = new StreamWriter(this.logFilePath, true);
        try {
            String output = MessageFormatter.format(message, arguments);
            StringBuilder builder = new StringBuilder("[ERROR] ");
            MessageFormatter.appendLogEntry(null, output, builder);
            writer.writeLine(builder);
        } finally {
            writer.close();
        }
    }

    @Override
    public void error(Throwable throwable, String message, Object... arguments) {
        if (message == null) {
            throw new IllegalArgumentException("'message' must not be null");
        }
        if (throwable == null) {
            throw new IllegalArgumentException("'exception' must not be null");
        }

        StreamWriter writer = new StreamWriter(this.logFilePath, true);
        try {
            String output = MessageFormatter.format(message, arguments);
            StringBuilder builder = new StringBuilder("[ERROR] ");
            MessageFormatter.appendLogEntry(throwable, output, builder);
            writer.writeLine(builder);
        } finally {
            writer.close();
        }
    }

    /**
     * Returns the field set at construction, which starts true and is never changed in the shown
     * code.
     */
    @Override
    public boolean isErrorEnabled() {
        return this.errorEnabled;
    }
}
