package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ApplicationException;

/**
 * No message or cause is stored. The type alone identifies the failure.
 */
public class IccInvalidProfileException extends ApplicationException
{
    /**
     * Initializes a new instance of the IccInvalidProfileException class.
     **/
    public IccInvalidProfileException()
    {
    }
}
