package com.belvovio.comparison.internal.shapes;

/**
 * As a PresentationException2, this is caught by handlers for that type and by handlers for
 * DuplicateElementException.
 */
public class PresentationLoadException extends PresentationException2 {
    /**
     * Creates a new instance of the PresentationLoadException class.
     */
    public PresentationLoadException() {
        super();
    }

    /**
     * Creates a new instance of the PresentationLoadException class, specifying a message that describes the error.
     *
     * @param message The exception message.
     */
    public PresentationLoadException(String message) {
        super(message);
    }

    /**
     * Creates a new instance of the PresentationLoadException class, specifying a message that describes the error and an exception object containing additional exception information
     *
     * @param message       The exception message.
     * @param exceptionHelper The original exception.
     */
    public PresentationLoadException(String message, RuntimeException exceptionHelper) {
        // The cause must be a RuntimeException, so checked exceptions have to be wrapped first.
        super(message, exceptionHelper);
    }
}
