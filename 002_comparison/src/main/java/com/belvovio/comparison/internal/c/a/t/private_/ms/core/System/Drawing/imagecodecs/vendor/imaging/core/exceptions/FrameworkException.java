package com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions;

/**
 * Reflects an error or exceptional condition occuring in the framework.
 */
public class FrameworkException extends com.belvovio.comparison.internal.c.a.t.private_.ms.System.Exception {
    /**
     * Initializes a new instance of FrameworkException class with a specified
     * error message.
     *
     * @param message The message that describes the error.
     */
    public FrameworkException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of FrameworkException class with a specified
     * error message and a reference to the inner exception.
     *
     * @param message The error message that explains the reason for the
     *                exception.
     */
    public FrameworkException(String message, com.belvovio.comparison.internal.c.a.t.private_.ms.System.Exception innerException) {
        // A cause whose static type is the library Exception resolves to this overload, not the
        // Throwable one.
        super(message, innerException);
    }

    /**
     * Initializes a new instance of FrameworkException class with a specified
     * error message and a reference to the inner exception.
     *
     * @param message The error message that explains the reason for the
     *                exception.
     */
    public FrameworkException(String message, Throwable innerException) {
        // Accepts any Throwable as the cause, so standard Java exceptions can be wrapped as well.
        super(message, innerException);
    }
}
