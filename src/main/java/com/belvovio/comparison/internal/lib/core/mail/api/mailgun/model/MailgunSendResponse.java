/*
 * Holds a message id and message text. The private constructor keeps other classes from creating
 * it, and toString prints both values in quotes.
 */
package com.belvovio.comparison.internal.lib.core.mail.api.mailgun.model;

/**
 * Response of the Mailgun send call.
 */
public final class MailgunSendResponse {

    private String messageId;
    private String message;

    private MailgunSendResponse() {
    }

    @Override
    public String toString() {
        return "MailgunSendResponse{id='" + messageId + "', message='" + message + "'}";
    }
}
