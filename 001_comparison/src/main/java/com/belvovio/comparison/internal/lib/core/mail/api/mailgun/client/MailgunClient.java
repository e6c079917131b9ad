/*
 * Wraps an HttpClient so that closing a MailgunClient closes the HTTP client it holds, and nests a
 * settings type whose one field is the API base URL, which defaults to the public Mailgun
 * endpoint.
 */
package com.belvovio.comparison.internal.lib.core.mail.api.mailgun.client;

import com.belvovio.comparison.internal.http.HttpClient;
import com.belvovio.comparison.internal.lib.core.mail.common.logging.Logger2;
import com.belvovio.comparison.internal.lib.core.mail.common.logging.LoggerFactory;

import java.io.Closeable;
import java.io.IOException;

/**
 * Mailgun mail sending client
 */
public final class MailgunClient implements Closeable {

    private static final Logger2 log = LoggerFactory.getLogger(MailgunClient.class);

    private HttpClient client;

    @Override
    public void close() throws IOException {
        // There is no null check, so client must be set before close is called.
        client.close();
    }

    /**
     * Mailgun API settings
     */
    public static final class MailgunSettings {
        private String baseUrl = "https://api.mailgun.net";

        private MailgunSettings() {
        }
    }
}
