/*
 * Extends the system Exception directly, not the base exception, so it has no report data; the
 * no-argument form supplies a fixed message.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.exceptions.Exception;

public class MailException extends Exception {
    public MailException() {
        super(FU.a(new byte[]{}));
    }

    public MailException(String message) {
        super(message);
    }

    public MailException(String message, Throwable inner) {
        super(message, inner);
    }
}
