package com.belvovio.comparison.internal.c.a.h.dom;

/**
 * Represents an error.
 */
public abstract class Error extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception {

    /**
     * The name of the error.
     */
    public abstract String getName();

    /**
     * Gets the readable message associated with the exception.
     */
    @Override
    public String getMessage() {
        return message;
    }
    /**
     * Fixed at construction. getMessage returns this value rather than the base exception's
     * message.
     */
    private final String message;

    public Error(String message) {
        this.message = message;
    }

}
