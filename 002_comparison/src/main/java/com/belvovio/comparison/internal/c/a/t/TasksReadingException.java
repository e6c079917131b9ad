/*
 * Logged task exception whose constructors forward to TasksLoggedException; only the
 * three-argument form keeps a log, so the others report null log text.
 */
package com.belvovio.comparison.internal.c.a.t;

public class TasksReadingException extends com.belvovio.comparison.internal.c.a.t.TasksLoggedException
{
    TasksReadingException()
    {
    }

    TasksReadingException(String msg)
    {
        super(msg);
    }

    TasksReadingException(String msg, RuntimeException innerException, Bk log)
    {
        super(msg, innerException, log);
    }
}
