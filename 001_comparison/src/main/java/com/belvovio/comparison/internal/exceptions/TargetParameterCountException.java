/*
 * Application exception signalling that the number of arguments given does not match the number
 * the target expects.
 */
package com.belvovio.comparison.internal.exceptions;

public class TargetParameterCountException extends ApplicationException2 {
    public TargetParameterCountException() {
        super("Number of parameters specified does not match the expected number.");
    }
    public TargetParameterCountException(String message) {
        super(message);
    }
}
