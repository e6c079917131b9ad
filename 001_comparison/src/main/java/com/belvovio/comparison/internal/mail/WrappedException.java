/*
 * An ExceptionBase built from a MailMessage2 message that keeps the given Throwable in its own
 * private field.
 */
package com.belvovio.comparison.internal.mail;

public class WrappedException extends ExceptionBase {
    private Throwable cause;

    public WrappedException(MailMessage2 message, Throwable cause) {

        super(message);
        this.cause = cause;
    }
}
