/*
 * Implements MailSender with a close method that does nothing, because the class holds no
 * connection. Its nested settings type defaults to port 587 with STARTTLS and carries connect and
 * read timeouts.
 */
package com.belvovio.comparison.internal.lib.core.mail.api.protocol.impl.client;

import com.belvovio.comparison.internal.lib.core.mail.common.logging.Logger2;
import com.belvovio.comparison.internal.lib.core.mail.common.logging.LoggerFactory;
import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.MailSender;
import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.SecurityMode;

import java.io.IOException;

/**
 * SMTP mail client
 */
public final class SmtpClient implements MailSender {

    private static final Logger2 log = LoggerFactory.getLogger(SmtpClient.class);

    /**
     * With no state to release, close returns at once and can be called any number of times.
     */
    @Override
    public void close() throws IOException {
    }

    /**
     * SMTP connection settings
     */
    public static final class SmtpSettings {
        private int port = 587;
        private SecurityMode security = SecurityMode.STARTTLS;
        private int connectTimeout = 30000;
        private int readTimeout = 60000;

        private SmtpSettings() {
        }
    }
}
