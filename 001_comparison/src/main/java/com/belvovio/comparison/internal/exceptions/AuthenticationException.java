package com.belvovio.comparison.internal.exceptions;

/**
 * The default message is generic. The string constructor replaces it entirely.
 */
public class AuthenticationException extends LoadOptions2
{
    public AuthenticationException() {
        super("Authentication exception.");
    }
    
    public AuthenticationException(final String message) {
        super(message);
    }
}
