package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.runtime.SystemException;

/**
 * The default message is generic. The string constructor replaces it entirely.
 */
public class AuthenticationException extends SystemException
{
    public AuthenticationException() {
        super("Authentication exception.");
    }
    
    public AuthenticationException(final String message) {
        super(message);
    }
}
