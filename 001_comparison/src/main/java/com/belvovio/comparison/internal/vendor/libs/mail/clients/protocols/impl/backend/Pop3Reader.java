/*
 * Backs POP3 reading with a jakarta.mail Store and an open inbox Folder, and on close it shuts
 * down the folder first and then the store. Only a failure while closing the store reaches the
 * caller, wrapped as a MailException. The builder defaults to port 995 with SSL.
 */
package com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.impl.backend;

import com.belvovio.comparison.internal.vendor.libs.mail.util.log.Logger2;
import com.belvovio.comparison.internal.vendor.libs.mail.util.log.LoggerFactory;
import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.MailException;
import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.MailReader;
import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.SecurityMode;

import jakarta.mail.Folder;
import jakarta.mail.MessagingException;
import jakarta.mail.Store;

import java.io.IOException;

/**
 * POP3-backed mail reader.
 */
public final class Pop3Reader implements MailReader {

    private static final Logger2 log = LoggerFactory.getLogger(Pop3Reader.class);

    private String user;
    private Store store;
    private Folder inbox;

    @Override
    public synchronized void close() throws IOException {
        // The inbox is closed with expunge set, so messages flagged as deleted are removed before
        // the session ends.
        if (inbox != null && inbox.isOpen()) {
            try {
                inbox.close(true);
            } catch (MessagingException e) {
                // ignored so that the store is still closed
            }
        }
        // This step runs even when the inbox close failed, so the connection is not left open. The
        // user field only labels the log line.
        if (store != null && store.isConnected()) {
            try {
                store.close();
                log.log("POP3 disconnected from {}", user);
            } catch (MessagingException e) {
                throw new MailException("close POP3", e);
            }
        }
    }

    /**
     * Type-safe builder.
     */
    public static final class Builder {

        private int port = 995;
        private SecurityMode security = SecurityMode.SSL;
        private int connectTimeout = 30_000;
        private int readTimeout = 60_000;

        private Builder() {
        }
    }
}
