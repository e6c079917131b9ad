/*
 * Checked exception that keeps its cause in its own field and returns it from getCause. The cause
 * is null unless the two-argument constructor set it.
 */
package com.belvovio.comparison.internal.shaded.vendor.html.impl.crypto;

public class CryptoException extends Exception {
    private Throwable cause;

    public CryptoException() {
    }

    public CryptoException(final String message) {
        super(message);
    }

    public CryptoException(final String message, final Throwable cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
