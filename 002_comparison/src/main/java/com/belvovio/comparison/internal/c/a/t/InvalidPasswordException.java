/*
 * TasksException subtype, constructible with or without a message from this package only.
 */
package com.belvovio.comparison.internal.c.a.t;

public class InvalidPasswordException extends com.belvovio.comparison.internal.c.a.t.TasksException
{
    InvalidPasswordException()
    {
    }

    InvalidPasswordException(String msg)
    {
        super(msg);
    }
}
