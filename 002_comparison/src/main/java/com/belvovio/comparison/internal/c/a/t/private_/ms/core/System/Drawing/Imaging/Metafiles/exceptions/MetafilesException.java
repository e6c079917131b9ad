package com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.Imaging.Metafiles.exceptions;

/**
 * Exceptions occured while processing metafiles.
 */
public class MetafilesException extends com.belvovio.comparison.internal.c.a.t.private_.ms.System.Exception {
    /**
     * Default Constructor
     */
    public MetafilesException() {
    }

    /**
     * Constructor with the message that describes the error.
     */
    public MetafilesException(String message) {
        // Each constructor forwards its arguments unchanged to the matching base constructor.
        super(message);
    }

    /**
     * Constructor with the message that describes the error AND inner exception.
     */
    public MetafilesException(String message, Throwable innerException) {
        // The cause may be any Throwable, not only the library's own Exception type.
        super(message, innerException);
    }

    /**
     * Constructor with the inner exception only.
     */
    public MetafilesException(Throwable innerException) {
        super(innerException);
    }
}
