package com.belvovio.comparison.internal.c.a.e;

/**
 * Interface must be implemented by all log appenders.
 */
public interface IAppender
{
    /**
     * Append log entry to the specified stream.
     */
    void append(LogEntry logEntry);

    /**
     * Append header to the specified stream.
     */
    void appendHeader();
}
