/*
 * Base for the image failures (create, load, save, license); its constructors pass message and
 * optional cause to the internal base Exception.
 */
package com.belvovio.comparison.internal.c.a.cd.cadexceptions;

/**
 * Base image exception
 */

public class ImageException extends com.belvovio.comparison.internal.c.a.cd.internal.Exceptions.Exception
{
    public ImageException(String message) {
        super(message);
    }

    public ImageException(String message, Throwable cause) {
        super(message, cause);
    }
}
