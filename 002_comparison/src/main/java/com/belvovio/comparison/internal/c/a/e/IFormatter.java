package com.belvovio.comparison.internal.c.a.e;

/**
 * An interface that must be implemented by all log entry formatters.
 */
public interface IFormatter {
    /**
     * Format the specified log entry.
     * @param logEntry The log entry to be formatted.
     */
    String format(LogEntry logEntry);

    /**
     * Get log entry header (column names).
     */
    String getLogHeader();
}
