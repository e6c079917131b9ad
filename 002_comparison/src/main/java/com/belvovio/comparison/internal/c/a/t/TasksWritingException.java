/*
 * Logged exception with only a no-argument constructor, so getLogText and getOperation return
 * null.
 */
package com.belvovio.comparison.internal.c.a.t;

public class TasksWritingException extends com.belvovio.comparison.internal.c.a.t.TasksLoggedException
{
    TasksWritingException()
    {
    }
}
