package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.thirdparty.messaging.email.system.EventArgs;

/**
 * Provides data for an event that concerns a mail message.
 */
public class MailMessageEventArgs extends EventArgs {
    private final MailMessage message;

    public MailMessageEventArgs(MailMessage message) {
        this.message = message;
    }

    public final MailMessage getMessage() {
        return this.message;
    }
}
