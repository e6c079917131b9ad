/*
 * Sits between the internal base Exception and the framework errors (compressor, stream-read,
 * interruption), passing message and cause through unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.cadexceptions;

public class FrameworkException extends com.belvovio.comparison.internal.c.a.cd.internal.Exceptions.Exception {

    public FrameworkException(String message)
    {
        super(message);
    }

    public FrameworkException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
