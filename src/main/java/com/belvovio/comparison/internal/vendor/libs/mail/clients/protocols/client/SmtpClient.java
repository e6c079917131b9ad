/*
 * Client-facing SMTP wrapper that owns an inner MailSender and forwards close to it. Its builder
 * defaults to port 587, a STARTTLS upgrade, and timeouts of 30_000 and 60_000.
 */
package com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.client;

import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.MailSender;
import com.belvovio.comparison.internal.vendor.libs.mail.clients.protocols.SecurityMode;

import java.io.Closeable;
import java.io.IOException;

/**
 * SMTP send-only client.
 */
public final class SmtpClient implements MailSender, Closeable {

    private MailSender sender;

    @Override
    public void close() throws IOException {
        // The null check lets a client without a sender close quietly. An IOException from the
        // inner close is not caught here.
        if (sender != null) {
            sender.close();
        }
    }

    /**
     * Type-safe builder for {@link SmtpClient}.
     */
    public static final class Builder {

        private int port = 587;
        private SecurityMode security = SecurityMode.STARTTLS;
        private int connectTimeout = 30_000;
        private int readTimeout = 60_000;

        private Builder() {
        }
    }
}
