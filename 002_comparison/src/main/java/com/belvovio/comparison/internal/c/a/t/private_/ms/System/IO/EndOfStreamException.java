package com.belvovio.comparison.internal.c.a.t.private_.ms.System.IO;

/**
 * The exception that is thrown when reading is attempted past the end of a
 * stream.
 */
public class EndOfStreamException extends IOException {

    /**
     * Creates a new instance of the EndOfStreamException class with a default
     * error message.
     */
    public EndOfStreamException() {
        // As a subclass of the local IOException, it is caught by handlers for that type, not by
        // java.io.EOFException handlers.
        super("Attempted to read past the end of the stream.");
    }

    /**
     * Creates a new instance of the EndOfStreamException class with a
     * specified error message.
     *
     * @param message The message that indicates the nature of this exception.
     */
    public EndOfStreamException(String message) {
        super(message);
    }
}
