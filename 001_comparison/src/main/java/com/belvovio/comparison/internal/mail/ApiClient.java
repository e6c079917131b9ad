/*
 * Abstract base for API clients that owns one Connection3 and rebuilds it when initialize runs.
 * The retry-count constructor stores the count, where null keeps the default of 5, and then calls
 * initialize. initialize disposes the current connection, removes any ConnectionManager entry for
 * the connection id, and acquires a new connection. The appender it passes depends on whether a
 * client id is set. connectionLock guards each access to the connection field, and
 * listenerHolder's initializer sets the package-visible listener field.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;
import com.belvovio.comparison.internal.enumsupport.DelegateList;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.IDictionary;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public abstract class ApiClient {
    private static final Object sharedLock = new Object();
    private int retryCount = 5;
    private String clientId;
    private boolean secure;
    private final Object connectionLock = new Object();
    private Connection3 connection;
    private int timeoutMs = 15000;
    private boolean keepAlive = true;
    private String baseUrl = StringDecoder.decode(new byte[]{});
    private boolean logEnabled = true;
    private boolean followRedirects = true;
    private final Clock clock;
    private final IDictionary<String, String> headers = new Dictionary2<String, String>();
    private final IDictionary<String, String> cookies = new Dictionary2<String, String>();
    ClientListener listener;

    abstract static class ClientListener extends DelegateBase {
    }

    /**
     * The anonymous subclass's initializer runs when this field is created and points listener at
     * a ClientEventInvoker over this list.
     */
    public final DelegateList<ClientListener> listenerHolder = new DelegateList<ClientListener>() {
        {
            listener = new ClientEventInvoker(this);
        }
    };

    protected ApiClient() {
        clock = ClockFactory.create();
    }

    /**
     * Unlike the no-argument constructor, this one runs initialize. For example, null leaves
     * retryCount at 5, while 2 stores 2 before initialize runs.
     */
    protected ApiClient(Integer retryCount) {
        clock = ClockFactory.create();
        if (retryCount != null) {
            this.retryCount = retryCount;
        }
        initialize();
    }

    /**
     * The steps run in a fixed order: dispose the held connection under the lock, drop any
     * existing ConnectionManager entry for the id, then acquire a replacement.
     */
    final void initialize() {
        String prefix = StringDecoder.decode(new byte[]{});
        synchronized (connectionLock) {
            if (connection != null) {
                connection.dispose();
                connection = null;
            }
        }
        String connId = StringUtils.join(new String[]{});
        if (ConnectionManager.exists(connId)) {
            ConnectionManager.remove(connId);
        }
        // A non-empty client id selects a FileAppender built from the id, the secure flag and a
        // user-agent message formatted from the product name, a version string and prefix. A null
        // or empty id falls back to an EntryAppender.
        if (!StringUtils.isNullOrEmpty(clientId)) {
            ArgumentMessage userAgent = new ArgumentMessage(StringUtils.format(StringDecoder.decode(new byte[]{}),
                new Object[]{ProductInfo.NAME, "26.8", prefix}));
            replaceConnection(ConnectionManager.acquire(connId, new FileAppender(getClientId(), isSecure(), userAgent)));
        } else {
            replaceConnection(ConnectionManager.acquire(connId, new EntryAppender()));
        }
    }

    public final String getClientId() {
        return clientId;
    }

    public final boolean isSecure() {
        return secure;
    }

    /**
     * Disposes whatever connection is still held before storing the new one, so this client does
     * not leave a replaced connection open.
     */
    private void replaceConnection(Connection3 connection) {
        synchronized (connectionLock) {
            if (this.connection != null) {
                this.connection.dispose();
            }
            this.connection = connection;
        }
    }
}
