/*
 * Holds a javax.mail Store and an open Folder for a POP3 mailbox and releases both in close while
 * holding the object's lock, first the folder, then the store, logging the account when it
 * disconnects. A nested settings type defaults to port 995 over SSL.
 */
package com.belvovio.comparison.internal.lib.core.mail.api.protocol.impl.client;

import com.belvovio.comparison.internal.lib.core.mail.common.logging.Logger2;
import com.belvovio.comparison.internal.lib.core.mail.common.logging.LoggerFactory;
import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.MailException;
import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.MailReader;
import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.SecurityMode;

import java.io.IOException;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Store;

/**
 * POP3 mail client
 */
public final class Pop3Client implements MailReader {

    private static final Logger2 log = LoggerFactory.getLogger(Pop3Client.class);

    private Store store;
    private Folder folder;
    private String account;

    @Override
    public synchronized void close() throws IOException {
        // The folder is closed first because it belongs to the store's connection; close(true)
        // expunges messages marked deleted.
        if (folder != null && folder.isOpen()) {
            try {
                // A folder close failure is swallowed so the store is still closed.
                folder.close(true);
            } catch (MessagingException ignored) {
            }
        }
        if (store != null && store.isConnected()) {
            try {
                store.close();
                log.info("POP3 disconnected from {}", account);
            } catch (MessagingException e) {
                // A store failure is rethrown as MailException with the text "close POP3", and the
                // disconnect log line is skipped.
                throw new MailException("close POP3", e);
            }
        }
    }

    /**
     * POP3 connection settings
     */
    public static final class Pop3Settings {
        private int port = 995;
        private SecurityMode security = SecurityMode.SSL;
        private int connectTimeout = 30000;
        private int readTimeout = 60000;

        private Pop3Settings() {
        }
    }
}
