package com.belvovio.comparison.internal.shapes;

/**
 * Caught by handlers for ContentException.
 */
public class ContentFormatException extends ContentException {
    /**
     * Creates a new instance of the ContentFormatException class.
     */
    public ContentFormatException() {
        super();
    }

    /**
     * Creates a new instance of the ContentFormatException class, specifying a message that describes the error.
     *
     * @param message The exception message.
     */
    public ContentFormatException(String message) {
        super(message);
    }

    /**
     * Creates a new instance of the ContentFormatException class, specifying a message that describes the error and an exception object containing additional exception information
     *
     * @param message       The exception message.
     * @param exceptionHelper The original exception.
     */
    public ContentFormatException(String message, RuntimeException exceptionHelper) {
        // Only a RuntimeException can be passed as the cause.
        super(message, exceptionHelper);
    }
}
