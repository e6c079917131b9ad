/*
 * Client-facing POP3 wrapper that owns an inner MailReader and forwards close to it. Its builder
 * defaults to port 995 with SSL and timeouts of 30_000 and 60_000.
 */
package com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.client;

import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.MailReader;
import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.SecurityMode;

import java.io.Closeable;
import java.io.IOException;

/**
 * POP3 retrieval client.
 */
public final class Pop3Client implements MailReader, Closeable {

    private MailReader reader;

    @Override
    public void close() throws IOException {
        // With no reader set, close does nothing. Errors from the reader's close, such as
        // MailException, reach the caller as they are.
        if (reader != null) {
            reader.close();
        }
    }

    /**
     * Type-safe builder for {@link Pop3Client}.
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
