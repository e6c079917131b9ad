/*
 * SystemException subclass with a default message about reaching an array element through an
 * incompatible type, or a message from the caller.
 */
package com.belvovio.comparison.internal.runtime;

public class InvalidTypeAccessException extends SystemException {
    public InvalidTypeAccessException() {
        super("Attempted to access an element as a type incompatible with the array.");
    }

    public InvalidTypeAccessException(String message) {
        super(message);
    }

}
