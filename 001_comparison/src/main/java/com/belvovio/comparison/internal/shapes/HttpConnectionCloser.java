/*
 * Closeable that disconnects its HTTP connection on close, but only when the connected flag is
 * set. Otherwise close does nothing.
 */
package com.belvovio.comparison.internal.shapes;

import java.io.Closeable;
import java.net.HttpURLConnection;

public class HttpConnectionCloser implements ConnectionResource, Closeable {

    private HttpURLConnection connection;
    private boolean connected;

    @Override
    public final void close() {
        if (connected) {
            connection.disconnect();
        }
    }

}
