/*
 * Gathers several failed-recipient exceptions into one SMTP exception, and every constructor
 * leaves a non-null array of them. Constructors that take an array or list also pass the first
 * entry's recipient, and that entry itself, up as this exception's own recipient and cause. This
 * way, code that reads a single recipient still sees one failure.
 */
package com.belvovio.comparison.internal.c.a.e;

import java.util.Iterator;

public class SmtpFailedRecipientsException extends SmtpFailedRecipientException {
    /**
     * Not null after any constructor. It is empty when no failures were supplied.
     */
    private final SmtpFailedRecipientException[] failedRecipients;

    public SmtpFailedRecipientsException() {
        this.failedRecipients = new SmtpFailedRecipientException[0];
    }

    public SmtpFailedRecipientsException(String message) {
        super(message);
        this.failedRecipients = new SmtpFailedRecipientException[0];
    }

    public SmtpFailedRecipientsException(String message, Throwable innerException) {
        super(message, innerException);
        // Whatever dc.b.a returns for the cause and the recipient class becomes the single entry,
        // or the array is empty when it returns null.
        SmtpFailedRecipientException ce = (SmtpFailedRecipientException) com.belvovio.comparison.internal.c.a.e.internal.dc.b.a(innerException, SmtpFailedRecipientException.class);
        this.failedRecipients = ce == null ? new SmtpFailedRecipientException[0] : new SmtpFailedRecipientException[]{ce};
    }

    public SmtpFailedRecipientsException(String message, SmtpFailedRecipientException[] innerExceptions) {
        // Null or empty input gives a null recipient and cause. Otherwise entry 0 supplies both.
        super(message, (innerExceptions == null || innerExceptions.length <= 0) ? null : innerExceptions[0].getFailedRecipient(), (innerExceptions == null || innerExceptions.length <= 0) ? null : innerExceptions[0]);
        // The passed array is stored as it is, so getInnerExceptions returns that same array.
        this.failedRecipients = innerExceptions == null ? new SmtpFailedRecipientException[0] : innerExceptions;
    }

    SmtpFailedRecipientsException(com.belvovio.comparison.internal.c.a.e.system.a.a.i<SmtpFailedRecipientException> innerExceptions, boolean allFailed) {
        // allFailed only picks the message. For example, a list of two with allFailed true gives
        // "Unable to send to all recipients.", the first entry's recipient and cause, and an array
        // of length 2.
        super(allFailed ? "Unable to send to all recipients." : "Unable to send to a recipient.", (innerExceptions == null || innerExceptions.size() <= 0) ? null : ((SmtpFailedRecipientException) innerExceptions.get_Item(0)).getFailedRecipient(), (innerExceptions == null || innerExceptions.size() <= 0) ? null : (SmtpFailedRecipientException) innerExceptions.get_Item(0));
        if (innerExceptions == null) {
            // A null list is replaced by an empty one after the super call, which gives a
            // zero-length array.
            innerExceptions = new com.belvovio.comparison.internal.c.a.e.system.a.a.i<>();
        }
        this.failedRecipients = new SmtpFailedRecipientException[innerExceptions.size()];
        int i = 0;
        Iterator it = innerExceptions.iterator();
        while (it.hasNext()) {
            // Copies entries in iterator order, with i as the next free slot, so the array matches
            // the list's size and order.
            int i2 = i;
            i++;
            this.failedRecipients[i2] = (SmtpFailedRecipientException) it.next();
        }
    }

    public final SmtpFailedRecipientException[] getInnerExceptions() {
        return this.failedRecipients;
    }
}
