/*
 * Defines an exception subtype of BaseException whose constructors forward a message, and
 * optionally a cause, unchanged to the parent constructors.
 */
package com.belvovio.comparison.internal.runtime;

public class ApplicationException2 extends BaseException {
    /**
     * The no-argument form uses "ApplicationException" as the message.
     */
    public ApplicationException2() {
        super("ApplicationException");
    }

    /**
     * Message-only form, which attaches no cause.
     */
    public ApplicationException2(String message) {
        super(message);
    }

    public ApplicationException2(String message, Throwable cause) {
        super(message, cause);
    }
}
