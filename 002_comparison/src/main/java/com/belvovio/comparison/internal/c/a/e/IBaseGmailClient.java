package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.o.WebProxy;
import com.belvovio.comparison.internal.c.a.e.system.IDisposable;

import java.io.Closeable;

/**
 * Represents an interface for Gmail based clients.
 */
public interface IBaseGmailClient extends IDisposable, Closeable {
    /**
     * Gets the timeout in milliseconds,
     * that will be applied to HTTP requests.
     */
    int getTimeout();

    /**
     * Gets the proxy.
     */
    WebProxy getProxy();

    /**
     * Gets the access token.
     */
    String getAccessToken();
}
