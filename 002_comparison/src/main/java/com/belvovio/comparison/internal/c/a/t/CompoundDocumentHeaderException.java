/*
 * Application exception built with or without a message; both constructors are package-private, so
 * only this package creates it.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.ApplicationException;

public class CompoundDocumentHeaderException extends ApplicationException
{
    CompoundDocumentHeaderException(String msg)
    {
        super(msg);
    }

    CompoundDocumentHeaderException()
    {
    }
}
