/*
 * Wraps an HttpClient as a Closeable Exchange client, so closing it closes the wrapped client;
 * newBuilder hands out a fresh Builder that starts with Exchange2010_SP2 as its ExchangeVersion.
 */
package com.belvovio.comparison.internal.ews.client;

import com.belvovio.comparison.internal.thirdparty.libs.email.exchange.ews.core.data.enums.ExchangeVersion;
import com.belvovio.comparison.internal.http.HttpClient;

import java.io.Closeable;
import java.io.IOException;

public final class ExchangeClient implements Closeable {

    private HttpClient client;

    @Override
    public void close() throws IOException {
        // Any IOException from the wrapped client passes straight to the caller.
        this.client.close();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final static class Builder {

        private ExchangeVersion version = ExchangeVersion.Exchange2010_SP2;
    }
}
