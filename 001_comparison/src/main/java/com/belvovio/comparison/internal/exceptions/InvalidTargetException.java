/*
 * Application exception for calls aimed at an invalid target, with a default message or one
 * supplied by the caller.
 */
package com.belvovio.comparison.internal.exceptions;

public class InvalidTargetException extends ApplicationException2 {
    public InvalidTargetException() {
        super("attempt to invoke an invalid target");
    }
    public InvalidTargetException(String message) {
        super(message);
    }
}
