/*
 * Sending side of the mail backends. It holds no connection state, so close has nothing to
 * release. The builder defaults to port 587 with a STARTTLS upgrade and timeouts of 30_000 and
 * 60_000.
 */
package com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.impl.backend;

import com.belvovio.comparison.internal.vendor.libs.mail.util.log.Logger2;
import com.belvovio.comparison.internal.vendor.libs.mail.util.log.LoggerFactory;
import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.MailSender;
import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.SecurityMode;

import java.io.IOException;

/**
 * SMTP-backed mail sender.
 */
public final class SmtpSender implements MailSender {

    private static final Logger2 log = LoggerFactory.getLogger(SmtpSender.class);

    @Override
    public void close() throws IOException {
        // nothing to release here
    }

    /**
     * Type-safe builder.
     */
    public static final class Builder {

        /**
         * Port 587 is the standard mail submission port, and it pairs with a STARTTLS upgrade
         * rather than SSL from the start.
         */
        private int port = 587;
        private SecurityMode security = SecurityMode.STARTTLS;
        private int connectTimeout = 30_000;
        private int readTimeout = 60_000;

        private Builder() {
        }
    }
}
