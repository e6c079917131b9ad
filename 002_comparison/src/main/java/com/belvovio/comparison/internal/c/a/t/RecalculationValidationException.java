/*
 * Abstract layer under ValidationException; subclasses choose one of its protected constructors,
 * with or without a message.
 */
package com.belvovio.comparison.internal.c.a.t;

public abstract class RecalculationValidationException extends ValidationException
{
    protected RecalculationValidationException()
    {
    }

    protected RecalculationValidationException(String msg)
    {
        super(msg);
    }
}
