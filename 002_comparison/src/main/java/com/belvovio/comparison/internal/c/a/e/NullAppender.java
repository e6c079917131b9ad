/*
 * A log appender whose append ignores its entry, so nothing is written.
 */
package com.belvovio.comparison.internal.c.a.e;

public final class NullAppender extends Appender
{
    @Override
    public void append(LogEntry entry)
    {

    }

}
