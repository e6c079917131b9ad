/*
 * Holds a javax.mail Store for an IMAP connection and closes it while holding the object's lock. A
 * nested settings type carries the port, security mode and connect and read timeouts, defaulting
 * to port 993 over SSL.
 */
package com.belvovio.comparison.internal.lib.core.mail.api.protocol.impl.client;

import com.belvovio.comparison.internal.lib.core.mail.common.logging.Logger2;
import com.belvovio.comparison.internal.lib.core.mail.common.logging.LoggerFactory;
import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.MailConnection;
import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.MailException;
import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.SecurityMode;

import java.io.IOException;

import javax.mail.MessagingException;
import javax.mail.Store;

/**
 * IMAP mail client
 */
public final class ImapClient implements MailConnection {

    private static final Logger2 log = LoggerFactory.getLogger(ImapClient.class);

    private Store store;

    @Override
    public synchronized void close() throws IOException {
        // Close is skipped when the store is absent or already disconnected, so a second close
        // call does nothing.
        if (store != null && store.isConnected()) {
            try {
                store.close();
            } catch (MessagingException e) {
                // The checked MessagingException is wrapped in MailException with the text "close
                // IMAP" as context.
                throw new MailException("close IMAP", e);
            }
        }
    }

    /**
     * IMAP connection settings
     */
    public static final class ImapSettings {
        private int port = 993;
        private SecurityMode security = SecurityMode.SSL;
        private int connectTimeout = 30000;
        private int readTimeout = 60000;

        private ImapSettings() {
        }
    }
}
