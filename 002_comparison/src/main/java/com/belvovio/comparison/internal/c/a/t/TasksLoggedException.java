/*
 * Application exception that can carry a Bk log along with its message and inner exception. Only
 * the three-argument constructor stores a log; after the other constructors, both accessors return
 * null.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.ApplicationException;

public class TasksLoggedException extends ApplicationException
{
    private Bk log;

    TasksLoggedException(String msg, RuntimeException innerException, Bk log)
    {
        super(msg, innerException);
        this.log = log;
    }

    TasksLoggedException()
    {
    }

    TasksLoggedException(String message)
    {
        super(message);
    }

    public final String getLogText()
    {
        return this.log == null ? null : this.log.toString();
    }

    public final String getOperation()
    {
        // Null-guarded like getLogText; when a log is present it returns that log's qZi() value.
        return this.log == null ? null : this.log.qZi();
    }
}
