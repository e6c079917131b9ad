/*
 * Another TasksException subtype with package-private constructors and an optional message.
 */
package com.belvovio.comparison.internal.c.a.t;

public class ProjectOnlineException extends com.belvovio.comparison.internal.c.a.t.TasksException
{
    ProjectOnlineException()
    {
    }

    ProjectOnlineException(String msg)
    {
        super(msg);
    }
}
