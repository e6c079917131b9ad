/*
 * Common exception type built on the library's own Exception class, with CompressorException and
 * its subclasses below it. Each constructor passes its arguments up unchanged.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception;

public class FrameworkException extends Exception
{
    public FrameworkException(String message)
    {
        super(message);
    }

    public FrameworkException(String message, Exception innerException)
    {
        super(message, innerException);
    }

    /**
     * Overload for causes that are plain Java Throwables; a call with an Exception argument picks
     * the more specific overload above instead.
     */
    public FrameworkException(String message, Throwable innerException)
    {
        super(message, innerException);
    }
}
