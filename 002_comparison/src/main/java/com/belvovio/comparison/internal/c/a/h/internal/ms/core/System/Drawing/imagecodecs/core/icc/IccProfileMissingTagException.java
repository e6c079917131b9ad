package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ApplicationException;

/**
 * The name of the missing tag is not recorded. The exception has no message and no fields.
 */
public class IccProfileMissingTagException extends ApplicationException
{
    /**
     * Initializes a new instance of the IccProfileMissingTagException class.
     * This exception is thrown if an Icc profile is missing an expected tag.
     **/
    public IccProfileMissingTagException()
    {
    }
}
