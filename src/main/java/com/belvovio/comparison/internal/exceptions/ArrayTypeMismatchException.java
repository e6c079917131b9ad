package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.runtime.SystemException;

/**
 * The default message reports an element accessed with an incompatible type. The string
 * constructor replaces it.
 */
public class ArrayTypeMismatchException extends SystemException
{
    public ArrayTypeMismatchException() {
        super("Attempted to access an element as a type incompatible with the array.");
    }
    
    public ArrayTypeMismatchException(final String message) {
        super(message);
    }
}
