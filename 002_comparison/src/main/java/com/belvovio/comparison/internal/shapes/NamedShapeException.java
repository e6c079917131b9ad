package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.lang.InvalidElementException;

/**
 * Adds nothing beyond the message constructor of InvalidElementException.
 */
class NamedShapeException extends InvalidElementException {
    /**
     * Initializes a new instance of the {@link NamedShapeException} class with a
     * specified error message.
     *
     * @param message the error message.
     */
    public NamedShapeException(String message) {
        super(message);
    }
}
