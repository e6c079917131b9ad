/*
 * Abstract base for a Gmail client that reports an access token, proxy and timeout through
 * IBaseGmailClient; close forwards to dispose, which does nothing here.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.bundled.mail.client.internal.net.ProxyInfo;

public abstract class GmailClient implements IBaseGmailClient {
    private static int defaultTimeout = 100000;
    private TokenProvider tokenProvider;
    private String rawAccessToken;
    private ProxyInfo proxy;
    private int timeout;



    /**
     * Gets the access token.
     */
    @Override
    public String getAccessToken() {
        // A configured token provider takes precedence and is asked on every call; with no
        // provider the raw token string is returned as stored, which may be null.
        return tokenProvider != null ? tokenProvider.getAccessToken().getToken()
                : rawAccessToken;
    }

    /**
     * Gets the proxy.
     */
    @Override
    public ProxyInfo getProxy() {
        return this.proxy;
    }

    /**
     * Gets the timeout.
     */
    @Override
    public int getTimeout() {
        return this.timeout;
    }

    /**
     * @see #dispose
     */
    @Override
    public void close() {
        dispose();
    }

    @Override
    public void dispose() {
    }

}
