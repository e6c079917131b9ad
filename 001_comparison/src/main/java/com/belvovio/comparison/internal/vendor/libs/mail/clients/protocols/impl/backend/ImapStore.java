/*
 * Backs an IMAP connection with a jakarta.mail Store and releases the store on close. Mail library
 * failures are turned into this package's IOException subtype. The nested builder holds the
 * connection defaults: port 993 with SSL from the start, and timeouts of 30_000 and 60_000.
 */
package com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.impl.backend;

import com.belvovio.comparison.internal.vendor.libs.mail.util.log.Logger2;
import com.belvovio.comparison.internal.vendor.libs.mail.util.log.LoggerFactory;
import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.MailConnection;
import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.MailException;
import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.SecurityMode;

import jakarta.mail.MessagingException;
import jakarta.mail.Store;

import java.io.IOException;

/**
 * IMAP-backed mail connection.
 */
public final class ImapStore implements MailConnection {

    private static final Logger2 log = LoggerFactory.getLogger(ImapStore.class);

    private Store store;

    /**
     * The method is synchronized so that two concurrent closes can't race on the same store. An
     * absent or unconnected store is left alone, so a second close after a successful one does
     * nothing.
     */
    @Override
    public synchronized void close() throws IOException {
        if (store != null && store.isConnected()) {
            try {
                store.close();
            } catch (MessagingException e) {
                throw new MailException("close IMAP", e);
            }
        }
    }

    /**
     * Type-safe builder.
     */
    public static final class Builder {

        private int port = 993;
        private SecurityMode security = SecurityMode.SSL;
        private int connectTimeout = 30_000;
        private int readTimeout = 60_000;

        private Builder() {
        }
    }
}
