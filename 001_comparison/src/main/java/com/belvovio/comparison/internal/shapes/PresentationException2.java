package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

/**
 * Base type for presentation errors such as PresentationLoadException. Handlers for
 * DuplicateElementException also catch it.
 */
public class PresentationException2 extends DuplicateElementException {
    /**
     * Creates a new instance of the PresentationException2 class.
     */
    public PresentationException2() {
        super();
    }

    /**
     * Creates a new instance of the PresentationException2 class, specifying a message that describes the error.
     *
     * @param message The exception message.
     */
    public PresentationException2(String message) {
        super(message);
    }

    /**
     * Creates a new instance of the PresentationException2 class, specifying a message that describes the error and an exception object containing additional exception information
     *
     * @param message       The exception message.
     * @param exceptionHelper The original exception.
     */
    public PresentationException2(String message, RuntimeException exceptionHelper) {
        // Only a RuntimeException can be passed as the cause.
        super(message, exceptionHelper);
    }
}
