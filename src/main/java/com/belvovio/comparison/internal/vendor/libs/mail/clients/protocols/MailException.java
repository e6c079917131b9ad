package com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols;

import java.io.IOException;

/**
 * Base exception for mail operations (IMAP, POP3). Extends {@link IOException}.
 */
public class MailException extends IOException {

    /**
     * Creates a new exception with a message and cause.
     *
     * @param message description of the failure
     * @param cause   the underlying cause
     */
    public MailException(String message, Throwable cause) {
        // Being an IOException, this can leave Closeable.close() without further wrapping.
        super(message, cause);
    }
}
