/*
 * Package-part exception that carries a message and the runtime exception that caused it, or no
 * details at all.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.runtime.BaseException;

public class PartException extends BaseException
{

    public PartException(String message, RuntimeException innerException)
    {
        super(message, innerException);
    }

    public PartException()
    {
    }
}
