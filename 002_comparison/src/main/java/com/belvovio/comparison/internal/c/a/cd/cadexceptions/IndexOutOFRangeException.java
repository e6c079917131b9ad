/*
 * Range-check failure that extends the internal base Exception directly, not FrameworkException or
 * ImageException, so handlers for those types do not catch it.
 */
package com.belvovio.comparison.internal.c.a.cd.cadexceptions;

/**
 * Index out of range exception
 */

public class IndexOutOFRangeException extends com.belvovio.comparison.internal.c.a.cd.internal.Exceptions.Exception
{
    public IndexOutOFRangeException(String message) {
        super(message);
    }

    public IndexOutOFRangeException(String message, Throwable cause) {
        super(message, cause);
    }
}
