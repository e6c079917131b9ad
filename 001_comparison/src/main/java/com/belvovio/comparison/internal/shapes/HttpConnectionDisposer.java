/*
 * Disposable counterpart of the closer: dispose disconnects the held HTTP connection only when
 * connected is true, and otherwise returns without effect.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.system.array.Disposable;

import java.net.HttpURLConnection;

public final class HttpConnectionDisposer implements Disposable, ConnectionResource {

    private HttpURLConnection connection;
    private boolean connected;

    @Override
    public final void dispose() {
        if (connected) {
            connection.disconnect();
        }
    }

}
