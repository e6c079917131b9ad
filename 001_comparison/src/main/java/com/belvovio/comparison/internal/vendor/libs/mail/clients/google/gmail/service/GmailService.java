/*
 * Session type for the Gmail API that extends ClosableSession. Its builder only passes a fixed
 * base address to the shared builder constructor.
 */
package com.belvovio.comparison.internal.vendor.libs.mail.clients.google.gmail.service;

import com.belvovio.comparison.internal.vendor.lib.mail.clients.cloud.base.session.ClosableSession;

public final class GmailService extends ClosableSession {

    public static final class Builder extends ClosableSession.Builder<GmailService.Builder> {
        public Builder() {
            super("https://gmail.googleapis.com");
        }
    }
}
