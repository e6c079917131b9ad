/*
 * Specializes CryptographicException. Its no-argument constructor makes the implicit super() call,
 * so it inherits the parent's default message.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.System.Security.Cryptography;

public class CryptographicUnexpectedOperationException extends CryptographicException {
    public CryptographicUnexpectedOperationException() {
    }

    public CryptographicUnexpectedOperationException(String message) {
        super(message);
    }
}
