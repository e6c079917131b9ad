/*
 * SMTP exception that also records which recipient address failed. The recipient is null unless a
 * constructor takes one.
 */
package com.belvovio.comparison.internal.c.a.e;

public class SmtpFailedRecipientException extends SmtpException {
    private String failedRecipient;
    boolean allFailed;

    /**
     * Runs SmtpException's no-argument form, so the status is -1 and the message is the default
     * text.
     */
    public SmtpFailedRecipientException() {
    }

    public SmtpFailedRecipientException(String message) {
        super(message);
    }

    public SmtpFailedRecipientException(String message, Throwable innerException) {
        super(message, innerException);
    }

    public SmtpFailedRecipientException(int statusCode, String destAddress) {
        super(statusCode);
        // The address does not appear in the message, which is only the fixed text for the code.
        this.failedRecipient = destAddress;
    }

    public SmtpFailedRecipientException(int statusCode, String failedRecip, String messageReply) {
        // Uses the package-private server-response constructor, so the message holds the code text
        // plus the reply while the recipient is kept separately.
        super(statusCode, messageReply, true);
        this.failedRecipient = failedRecip;
    }

    public SmtpFailedRecipientException(String message, String failedRecipient, com.belvovio.comparison.internal.c.a.e.system.exceptions.Exception innerException) {
        // Resolves to SmtpException(String, Throwable), so the status stays -1.
        super(message, innerException);
        this.failedRecipient = failedRecipient;
    }

    public final String getFailedRecipient() {
        return this.failedRecipient;
    }
}
