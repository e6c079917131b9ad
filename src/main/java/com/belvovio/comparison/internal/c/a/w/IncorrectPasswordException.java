/*
 * Wrong-password error. Its package-private constructor limits creation to this package and
 * requires a message.
 */
package com.belvovio.comparison.internal.c.a.w;

public class IncorrectPasswordException extends Exception {
    IncorrectPasswordException(String message) {
        super(message);
    }
}
