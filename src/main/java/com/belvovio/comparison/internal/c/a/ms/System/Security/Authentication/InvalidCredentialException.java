/*
 * Authentication exception for rejected credentials, built with a default message, a custom
 * message, or a message together with the causing exception, all passed to the base.
 */
package com.belvovio.comparison.internal.c.a.ms.System.Security.Authentication;

import com.belvovio.comparison.internal.c.a.s.exceptions.AuthenticationException;

public class InvalidCredentialException extends AuthenticationException {
    public InvalidCredentialException() {
        super("Invalid credentials exception.");
    }

    public InvalidCredentialException(String message) {
        super(message);
    }

    public InvalidCredentialException(String message, Exception innerException) {
        super(message, innerException);
    }
}
