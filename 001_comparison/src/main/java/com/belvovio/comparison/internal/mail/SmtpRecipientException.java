/*
 * SMTP exception that also records which recipient failed. One constructor builds its message from
 * a reply code and the server response; another wraps a cause under a custom message.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.exceptions.BaseRuntimeException;

public class SmtpRecipientException extends SmtpException {
    private String failedRecipient;
    boolean hasFailures;

    /**
     * Leaves the recipient null and, through SmtpException's no-argument constructor, the code at
     * -1.
     */
    public SmtpRecipientException() {
    }

    public SmtpRecipientException(int code, String failedRecipient, String response) {
        super(code, response, true);
        this.failedRecipient = failedRecipient;
    }

    public SmtpRecipientException(String message, String failedRecipient, BaseRuntimeException cause) {
        super(message, cause);
        this.failedRecipient = failedRecipient;
    }

    public final String getFailedRecipient() {
        return this.failedRecipient;
    }
}
