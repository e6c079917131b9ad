/*
 * Writes each log entry as one console line, formatted by the appender's formatter, which starts
 * as a PlainLogFormatter.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.api.model.platform.system.Console;

public class ConsoleAppender extends Appender
{
    public ConsoleAppender()
    {
        super();
        setFormatter(new PlainLogFormatter());
    }

    @Override
    public void append(LogEntry entry)
    {
        Console.writeLine(getFormatter().format(entry));
    }
}
