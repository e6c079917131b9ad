package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.external.library.mail.runtime.lang.TypeUtils;
import com.belvovio.comparison.internal.external.library.mail.runtime.types.BitMask;
import com.belvovio.comparison.internal.external.library.mail.runtime.io.PathHelper;
import com.belvovio.comparison.internal.external.library.mail.runtime.net.Credentials;
import com.belvovio.comparison.internal.enumsupport.AsyncResult;
import com.belvovio.comparison.internal.enumsupport.Disposable;
import com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2;

import java.io.Closeable;
import java.util.Iterator;

/**
 * The base to build connections to the different hosts.
 */
public abstract class HostConnection implements Disposable, Closeable {
    static boolean compatMode = false;

    static boolean autoReconnect = true;

    private String userInfo;
    private boolean secure;
    private boolean useProxy = true;
    final Object sessionLock = new Object();
    private boolean connected = true;
    private final Object connectedLock = new Object();
    Connection3 session;
    static final Object globalLock = new Object();
    String userName;
    String path;
    String password;
    BuilderFactory credentials;
    String scheme;

    protected HostConnection(String scheme) {
        this(scheme, null, -1, null, null, false, 256);
    }

    protected HostConnection(String scheme, String host, int port, String path, String password, boolean fillPassword, int timeout) {
        this.scheme = scheme;
        initialize();
        this.path = path;
        if (fillPassword) {
            this.password = password;
        } else {
            userName = password;
        }
        String e = host != null ? host : "";

        // Apply the host only when it is not blank
        if (!"".equals(StringUtils.trim(e))) {
            setHost(host);
        }

        // Apply the port only when it is positive
        if (port > 0) {
            setPort(port);
        }

        setTimeout(timeout);

        reconnect();
        applyCredentials();
    }

    abstract void initialize();

    public final void reconnect() {
        connect();
    }

    /**
     * Drops the current session and creates a new one for the current settings.
     */
    final void connect() {
        String p = null;
        if (BitMask.isInstanceOf(this, ResultFactory.class)) {
            p = StringDecoder.decode(new byte[]{});
        } else if (BitMask.isInstanceOf(this, MailMessageSection.class)) {
            p = StringDecoder.decode(new byte[]{});
        } else if (BitMask.isInstanceOf(this, ResourceCache2.class)) {
            p = StringDecoder.decode(new byte[]{});
        } else {
            throw new FormattedException("Unexpected value is discovered: {0}", TypeUtils.typeOf(this).toString());
        }

        String e = StringUtils.join(new String[]{});

        synchronized (globalLock) {
            synchronized (sessionLock) {
                if (session != null) {
                    session.dispose();
                    session = null;
                }
            }

            if (ConnectionManager.contains(e)) {
                ConnectionManager.remove(e);
            }

            String fn = getSessionId();

            fn = fn != null ? fn : "";

            if ("".equals(StringUtils.trim(fn)) || !isConnected()) {
                return;
            }

            if (!StringUtils.isEmpty(userInfo)) {

                FileAppender appender = null;
                appender = new FileAppender(getSessionId(), isUseProxy(), new ArgumentMessage(StringUtils.format(StringDecoder.decode(new byte[]{}), ProductInfo.NAME, "26.8", p)));

                setSession(ConnectionManager.create(e, appender));
            } else {
                setSession(ConnectionManager.create(e, new EntryAppender()));
            }
        }
    }

    /**
     * @return The connected flag.
     */
    public final boolean isConnected() {
        synchronized (connectedLock) {
            return connected;
        }
    }

    /**
     * Gets the user info if it is set, otherwise the normalized path of the first file appender of the current
     * session.
     *
     * @return The session id or null.
     */
    public final String getSessionId() {
        if (userInfo != null) {
            return userInfo;
        }
        if ((getSession() != null) && (getSession().getItems() != null)) {
            Iterator iterator = getSession().getItems().iterator();
            while (iterator.hasNext()) {
                SessionItem e = (SessionItem) iterator.next();

                FileAppender fe = null;
                if (BitMask.isInstanceOf(e, FileAppender.class)) {
                    fe = (FileAppender) ((e instanceof FileAppender) ? e : null);
                    if (fe.resolvePath() != null) {
                        return PathHelper.normalize(fe.resolvePath());
                    }
                }
            }
        }

        return null;
    }

    /**
     * @return The secure flag.
     */
    final boolean isSecure() {
        return secure;
    }

    /**
     * @return The use-proxy flag.
     */
    public final boolean isUseProxy() {
        return useProxy;
    }

    /**
     * Gets the current session.
     *
     * @return The session
     */
    Connection3 getSession() {
        synchronized (sessionLock) {
            return session;
        }
    }

    /**
     * Sets the connection session, disposing the previous one.
     *
     * @param value session
     */
    void setSession(Connection3 value) {
        synchronized (sessionLock) {
            if (session != null) {
                session.dispose();
            }

            session = value;
        }
    }

    /**
     * @return The host
     */
    public String getHost() {
        return getConnectionInfo().host();
    }

    /**
     * Throws <code>ArgumentNullException</code> if the value is null
     * <p>
     * - or -
     * <p>
     * Throws <code>IdentifierException</code> if the value is blank.
     *
     * @param value host
     */
    public void setHost(String value) {
        if (value == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}), "The host was not specified.");
        }

        if (StringUtils.isEmpty(StringUtils.trim(value))) {
            throw new IdentifierException("The host was not specified.");
        }

        getConnectionInfo().setHost(StringUtils.trim(value));
    }


    /**
     * Throws <code>ArgumentOutOfRangeException2</code> if the value is not within 1..65535.
     *
     * @param value port
     */
    public void setPort(int value) {
        if (value <= 0 || value > 65535) {
            throw new ArgumentOutOfRangeException2(StringDecoder.decode(new byte[]{}), "Invalid port value.");
        }

        getConnectionInfo().setPort(value);
    }

    /**
     * Sets the timeout.
     *
     * @param timeout Timeout
     */
    public void setTimeout(int timeout) {
        getConnectionInfo().setTimeout(timeout);
    }

    /**
     * Sets the keep-alive flag of the connection info.
     *
     * @param value The keep-alive flag.
     */
    public void setKeepAlive(boolean value) {
        getConnectionInfo().setKeepAlive(value);
    }

    /**
     * Gets the default path for the connection
     *
     * @return The default path for the connection
     */
    public String getPath() {
        return path;
    }

    /**
     * Applies user credentials to connection info if specified or nulls them
     */
    void applyCredentials() {
        if ((path != null) && (userName != null)) {
            getConnectionInfo().setCredentials(new SimpleCredentials(path, userName));
        } else if ((path != null) && (password != null)) {
            getConnectionInfo().setCredentials(new ResourceReference(path, password));
        } else if ((path != null) && (credentials != null)) {
            getConnectionInfo().setCredentials(new ResourceReference(path, credentials));
        } else {
            getConnectionInfo().setCredentials((Credentials) null);
        }

        String s = getPath();
        s = s != null ? s : "";

        setKeepAlive(!"".equals(StringUtils.trim(s)));
    }

    /**
     * Sends the request.
     *
     * @param request     The request.
     * @param markerValue The mark value.
     */
    abstract void send(Request request, int markerValue);

    void onEvent(Object sender, EventArgs e) {

    }

    /**
     * Gets the value held by the async result.
     *
     * @param result The async result.
     * @return The object associated with the async result.
     */
    final Object resolveConnection(AsyncResult result) {
        Connection2 r = BitMask.tryCast(result, Connection2.class);
        if (r != null) {
            return r.getValue();
        } else {
            throw new ArgumentNullException("Parameter can not be null");
        }
    }

    @Override
    public void dispose() {
        dispose(true);
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Disposes the connection info and the session.
     *
     * @param disposing Whether the call comes from dispose rather than the finalizer
     */
    protected void dispose(boolean disposing) {
        ConnectionInfo info = getConnectionInfo();
        if (info != null) {
            info.dispose();
        }
        if (session != null) {
            session.dispose();
            session = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose(false);
        } finally {
            super.finalize();
        }
    }

    abstract ConnectionInfo getConnectionInfo();
}
