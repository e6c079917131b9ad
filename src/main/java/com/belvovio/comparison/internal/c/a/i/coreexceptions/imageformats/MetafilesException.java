package com.belvovio.comparison.internal.c.a.i.coreexceptions.imageformats;

import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageException;

/**
 * Represents an error that occurs during metafile processing.
 */
public class MetafilesException extends ImageException {
    /**
     * Metafiles exception. Initializes new instance of the exception with error message.
     * @param message Exception message
     */
    public MetafilesException(String message) {
        // Only the message is forwarded. No inner cause is supplied.
        super(message);
    }

    /**
     * Metafiles exception. Initializes new instance of the exception with error details.
     * @param message Exception message.
     * @param innerException Exception inner cause.
     */
    public MetafilesException(String message, Throwable innerException) {
        // Both the message and the inner cause are passed unchanged to the ImageException
        // constructor.
        super(message, innerException);
    }
}
