/*
 * License failure declared as a subtype of ImageException, so any handler catching ImageException
 * also catches it; message and cause pass through.
 */
package com.belvovio.comparison.internal.c.a.cd.cadexceptions;

/**
 * Exception while applying license.
 */
@SuppressWarnings("CheckStyle")
public class LicenseException extends ImageException
{
    public LicenseException(String message) {
        super(message);
    }

    public LicenseException(String message, Throwable cause) {
        super(message, cause);
    }
}
