package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.af;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.f.e.c.s;

/// <summary>
/// TIFF image exception
/// </summary>
public class TiffImageException extends ImageException
{
    /**
     * Stays 0 when built from a message alone, so a value of 0 does not tell a coded error from an
     * uncoded one.
     */
    private int optionsError;

    /// <summary>
    /// Initializes a new instance of the TiffImageException class with a specified message.
    /// </summary>
    /// <param name="message">The error message that explains the reason for the exception.</param>
    public TiffImageException(String message)
    {
        super(message);
    }

    /// <summary>
    /// Initializes a new instance of the TiffImageException class with a specified error message
    ///     and a reference to the inner exception that is the cause of this exception.
    /// </summary>
    /// <param name="message">The error message that explains the reason for the exception.</param>
    /// <param name="innerException">The exception that is the cause of the current exception,
    ///      or a null reference if no inner exception is specified.</param>
    public TiffImageException(String message, Exception innerException)
    {
        super(message, innerException);
    }

    /**
     * Keeps the caller's message and stores the code as given. The code is not checked against any
     * range.
     */
    public TiffImageException(String message, int error)
    {
        super(message);
        optionsError = error;
    }

    // The message is the name of the error value.
    public TiffImageException(int error)
    {
        super(af.toString(s.class, error));
        // Keeps the same code so callers can read it through getOptionsError without parsing the
        // message.
        optionsError = error;
    }

    /**
     * Returns 0 for exceptions built by the two constructors that take no error code.
     */
    public int getOptionsError()
    {
        return optionsError;
    }
}
