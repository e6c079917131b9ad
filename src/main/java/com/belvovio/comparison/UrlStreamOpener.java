/*
 * Opens an input stream for a URL over HTTP and keeps the connection so it can be dropped later.
 * Only one connection is held: opening a new URL disconnects the previous one, and close()
 * disconnects the last. Failures are logged and rethrown as ComparisonException.
 */
package com.belvovio.comparison;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.c.a.a.a.bj;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlStreamOpener implements Closeable {
    private final bj settings;
    private HttpURLConnection connection = null;

    public UrlStreamOpener(bj settings) {
        this.settings = settings;
    }

    public InputStream openStream(URL url) {
        if (connection != null)
            connection.disconnect();
        try {
            // A URL whose connection is not an HttpURLConnection fails this cast and is wrapped
            // like any other error.
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout((int) settings.ePW());
            return connection.getInputStream();
        } catch (Exception e) {
            ComparisonLogger.error("fc0c13b54e3a - {}", e);
            throw new ComparisonException(e);
        }
    }

    @Override
    public void close() throws IOException {
        if (connection != null)
            connection.disconnect();
    }
}
