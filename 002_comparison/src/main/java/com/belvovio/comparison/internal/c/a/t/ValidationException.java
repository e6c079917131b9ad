/*
 * Application exception built with or without a message; its package-private constructors limit
 * creation to this package.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.ApplicationException;

public class ValidationException extends ApplicationException
{
    ValidationException()
    {
    }

    ValidationException(String msg)
    {
        super(msg);
    }
}
