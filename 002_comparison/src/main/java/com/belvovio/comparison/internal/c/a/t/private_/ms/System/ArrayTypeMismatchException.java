package com.belvovio.comparison.internal.c.a.t.private_.ms.System;

/**
 * The exception that is thrown when an attempt is made to store an element of
 * the wrong type within an array.
 */
public class ArrayTypeMismatchException extends SystemException {

    /**
     * Both constructors go through SystemException, which sets the shared error code after the
     * message.
     */
    public ArrayTypeMismatchException() {
        super("Attempted to access an element as a type incompatible with the array.");
    }

    public ArrayTypeMismatchException(String message) {
        super(message);
    }
}
