package com.belvovio.comparison.internal.c.a.e;

/**
 * Represents the exception that is thrown when an operation is performed on a
 * disposed object.
 */
public class ObjectDisposedException extends AsposeException {
    /**
     * Initializes a new instance of the {@link ObjectDisposedException} class.
     */
    public ObjectDisposedException() {
        super("Object has been disposed.");
    }

    /**
     * Initializes a new instance of the {@link ObjectDisposedException} class
     * with a specified error message.
     *
     * @param message The message that describes the error.
     */
    public ObjectDisposedException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the {@link ObjectDisposedException} class
     * with a message describing the exception.
     *
     * @param format     The message describing the exception.
     * @param parameters Any arguments to apply to the format string.
     */
    public ObjectDisposedException(String format, Object... parameters) {
        this(com.belvovio.comparison.internal.c.a.e.internal.B.s.a(format, parameters));
    }

    /**
     * Initializes a new instance of the {@link ObjectDisposedException} class
     * with a reference to the inner exception that is the cause of this
     * exception.
     *
     * @param message        The message that describes the error.
     * @param innerException The exception that is the cause of the current
     *                       exception.
     */
    public ObjectDisposedException(String message, com.belvovio.comparison.internal.c.a.e.system.exceptions.Exception innerException) {
        super(message, innerException);
    }
}
