/*
 * Base application exception for this package. Its package-private constructors take no message, a
 * message, or a message plus an inner RuntimeException passed on to ApplicationException.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.ApplicationException;

public class TasksException extends ApplicationException
{
    TasksException()
    {
    }

    TasksException(String msg)
    {
        super(msg);
    }

    TasksException(String msg, RuntimeException innerException)
    {
        super(msg, innerException);
    }
}
