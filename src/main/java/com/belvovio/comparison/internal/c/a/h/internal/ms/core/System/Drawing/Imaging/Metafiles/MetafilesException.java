package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.Imaging.Metafiles;

import com.belvovio.comparison.internal.c.a.ms.System.Exception;

/**
 * Extends the ms.System Exception rather than ImageException, so handlers for image errors do not
 * catch it.
 */
public class MetafilesException extends Exception
{
    public MetafilesException()
    {
    }

    public MetafilesException(String message)
    {
        super(message);
    }

    public MetafilesException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public MetafilesException(Throwable cause)
    {
        super(cause);
    }
}
