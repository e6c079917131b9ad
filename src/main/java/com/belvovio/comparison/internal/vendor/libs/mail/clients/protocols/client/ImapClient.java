/*
 * Client-facing IMAP wrapper that owns an inner MailConnection and forwards close to it. Its
 * builder uses the same defaults as the backend: port 993, SSL, and timeouts of 30_000 and 60_000.
 */
package com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.client;

import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.MailConnection;
import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.SecurityMode;

import java.io.Closeable;
import java.io.IOException;

/**
 * IMAP mail client.
 */
public final class ImapClient implements MailConnection, Closeable {

    private MailConnection connection;

    @Override
    public void close() throws IOException {
        // When no connection is set, close does nothing. Any IOException from the inner close
        // passes through to the caller unchanged.
        if (connection != null) {
            connection.close();
        }
    }

    /**
     * Type-safe builder for {@link ImapClient}.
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
