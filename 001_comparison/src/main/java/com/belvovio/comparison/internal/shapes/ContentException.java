package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

/**
 * A sibling of PresentationException2 under DuplicateElementException, so catching one does not
 * catch the other.
 */
public class ContentException extends DuplicateElementException {
    /**
     * Creates a new instance of the ContentException class.
     */
    public ContentException() {
        super();
    }

    /**
     * Creates a new instance of the ContentException class, specifying a message that describes the error.
     *
     * @param message The exception message.
     */
    public ContentException(String message) {
        super(message);
    }

    /**
     * Creates a new instance of the ContentException class, specifying a message that describes the error and an exception object containing additional exception information
     *
     * @param message       The exception message.
     * @param exceptionHelper The original exception.
     */
    public ContentException(String message, RuntimeException exceptionHelper) {
        // Only a RuntimeException can be passed as the cause.
        super(message, exceptionHelper);
    }
}
