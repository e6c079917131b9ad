package com.belvovio.comparison.internal.c.a.i.imagemasking.exceptions;

/**
 * Final class whose only constructor takes a message, with no wrapped cause.
 */
public final class ImageMaskingException extends com.belvovio.comparison.internal.c.a.i.internal.Exceptions.Exception
{
    /**
     * Initializes a new instance of the ImageMaskingException class.
     *
     * @param message The error message that explains the reason for the exception.
     */
    public ImageMaskingException(String message)
    {
        super(message);
    }
}
