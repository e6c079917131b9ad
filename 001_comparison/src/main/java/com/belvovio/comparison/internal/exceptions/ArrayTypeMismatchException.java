package com.belvovio.comparison.internal.exceptions;

/**
 * The default message reports an element accessed with an incompatible type. The string
 * constructor replaces it.
 */
public class ArrayTypeMismatchException extends LoadOptions2
{
    public ArrayTypeMismatchException() {
        super("Attempted to access an element as a type incompatible with the array.");
    }
    
    public ArrayTypeMismatchException(final String message) {
        super(message);
    }
}
