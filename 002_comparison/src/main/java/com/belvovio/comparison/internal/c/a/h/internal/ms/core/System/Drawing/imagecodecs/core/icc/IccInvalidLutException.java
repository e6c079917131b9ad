/*
 * Exception type under ApplicationException that carries no message or cause, so only its type
 * identifies the failure.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ApplicationException;

/**
 * IccInvalidLutException exception
 **/
public class IccInvalidLutException extends ApplicationException
{

    /**
     * The empty body implicitly calls ApplicationException's no-argument constructor.
     */
    public IccInvalidLutException()
    {

    }

}
