/*
 * Gathers per-recipient SMTP failures into one exception whose message says whether all recipients
 * failed or only one. The first error supplies the reported recipient and the cause. Every error
 * is copied, in list order, into a fixed-size array.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

public class SmtpRecipientsException extends SmtpRecipientException {
    private final SmtpRecipientException[] failures;

    public SmtpRecipientsException() {
        this.failures = new SmtpRecipientException[0];
    }

    SmtpRecipientsException(EmptyList<SmtpRecipientException> errors, boolean allFailed) {
        // With a null or empty list, the recipient and the cause are both null.
        super(allFailed?"Unable to send to all recipients.":"Unable to send to a recipient.", errors != null && errors.size() > 0?errors.get_Item(0).getFailedRecipient():null, errors != null && errors.size() > 0?errors.get_Item(0):null);
        // A null list is treated as empty, which gives a zero-length failures array.
        EmptyList recipients = errors == null?new EmptyList<>():errors;
        this.failures = new SmtpRecipientException[recipients.size()];
        int index = 0;

        for (SmtpRecipientException exception : (EmptyList<SmtpRecipientException>)recipients) {
            this.failures[index++] = exception;
        }

    }
}
