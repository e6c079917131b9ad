/*
 * Concrete RecalculationValidationException, built inside this package with an optional message.
 */
package com.belvovio.comparison.internal.c.a.t;

public class TaskValidationException extends RecalculationValidationException
{
    TaskValidationException()
    {
    }

    TaskValidationException(String msg)
    {
        super(msg);
    }
}
