/*
 * Builds a session's connection and registers it with ConnectionManager, replacing it on each
 * reload. useShared picks where the current connection lives: a static slot shared across
 * instances, or a per-instance field. getCurrentResult and setResult both choose the slot the same
 * way. reloadResource disposes the instance connection and keeps any existing shared one.
 * Otherwise it re-registers a provider whose appender depends on getNameOrDefault.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.framework.lang.ObjectUtils;
import com.belvovio.comparison.internal.mail.framework.lang.Strings;
import com.belvovio.comparison.internal.mail.framework.util.TypeCheck;
import com.belvovio.comparison.internal.mail.runtime.CredentialCache;
import com.belvovio.comparison.internal.enumsupport.CredentialFactory;

public abstract class AbstractSessionBase implements DisposableResource {
    /**
     * Guards only the three public getters; reload and result access use stateLock and staticLock
     * instead.
     */
    Object lock = new Object();
    private CredentialFactory primaryStore;
    private CredentialCache secondaryStore;
    private final String sessionName;
    /**
     * 100000 ms, that is 100 seconds; only this initial value is set in this class.
     */
    private int timeoutMillis = 100000;
    
    AbstractSessionBase(String name, CredentialFactory factory, CredentialCache cache) {
        primaryStore = factory;
        secondaryStore = cache;
        sessionName = name;
    }

    public CredentialFactory getPrimaryStore() {
        synchronized(lock) {
            return primaryStore;
        }
    }
    
    public String getSessionName() {
        synchronized(lock) {
            return sessionName;
        }
    }
    
    public int getTimeout() {
        synchronized(lock) {
            return timeoutMillis;
        }
    }

    static String defaultName;
    private String nameOverride;
    private boolean enabled = true;
    /**
     * Reloads the connection.
     */
    public final void reload()
    {
        reloadResource();
    }
    private final Object stateLock = new Object();
    private static final Object staticLock = new Object();
    private Connection instanceResult;
    private static Connection sharedResult;
    /**
     * true selects the static sharedResult slot, false the per-instance instanceResult slot.
     */
    private boolean useShared=true;
    
    /**
     * Reloads the resource instance.
     */
    final void reloadResource()
    {
        final String kind;
        // The first matching type check picks the kind; a type matching none gets a
        // FormattedException naming its runtime type.
        if (TypeCheck.isInstance(this, ResourceBase.class)) {
            kind = StringDecoder.decode(new byte[]{});
        }
        else if (TypeCheck.isInstance(this, RemoteDocumentClient.class)) {
            kind = StringDecoder.decode(new byte[]{});
        }
        else if (TypeCheck.isInstance(this, AbstractSessionBase.class)) {
            kind = StringDecoder.decode(new byte[]{});
        }
        else {
            throw new FormattedException("Unexpected value is discovered: {0}", ObjectUtils.getType(this));
        }
        // The suffix is appended only when the shared slot is in use.
        final String name = Strings.concat(kind, (this.useShared ? StringDecoder.decode(new byte[]{}) : ""));
        // Locks are taken static first, then per instance; any path nesting them must keep this
        // order to avoid deadlock.
        synchronized (AbstractSessionBase.staticLock) {
            synchronized (this.stateLock) {
                // The per-instance connection is disposed and cleared even when the shared one is
                // kept below.
                if (this.instanceResult != null) {
                    this.instanceResult.dispose();
                    this.instanceResult = null;
                }
                // An existing shared connection is kept as it is.
                if (AbstractSessionBase.sharedResult != null && this.useShared) {
                    return;
                }
            }
            final String providerName = Strings.concat(new String[]{});
            // A registration under the same provider name is removed before the new one is
            // registered.
            if (ConnectionManager.isRegistered(providerName)) {
                ConnectionManager.unregister(providerName);
            }
            // A non-empty name gives a FileAppender built from the name, the enabled flag and a
            // message with the product name, a fixed version and the connection name; null or
            // empty gives an EntryAppender.
            if (!Strings.isNullOrEmpty(this.getNameOrDefault())) {
                final ArgumentMessage argumentMessage = new ArgumentMessage(Strings.format(StringDecoder.decode(new byte[]{}), new Object[] { ProductInfo.productName, "26.8", name }));
                // setResult takes stateLock while staticLock is still held, matching the lock
                // order above.
                this.setResult(ConnectionManager.register(providerName, new FileAppender(this.getNameOrDefault(), this.isEnabled(), argumentMessage)));
                return;
            }
            this.setResult(ConnectionManager.register(providerName, new EntryAppender()));
        }
    }
    
    public final String getNameOrDefault() {
        // A null override falls back to the static defaultName, which may itself be null; an empty
        // non-null override is returned unchanged.
        return (this.nameOverride == null) ? AbstractSessionBase.defaultName : this.nameOverride;
    }
    
    public final boolean isEnabled() {
        return this.enabled;
    }
    
    final Connection getCurrentResult() {
        synchronized (this.stateLock) {
            return this.useShared ? AbstractSessionBase.sharedResult : this.instanceResult;
        }
    }
    
    void setResult(final Connection result) {
        synchronized (this.stateLock) {
            // The outgoing connection is disposed before being replaced; passing null disposes it
            // and leaves the slot empty.
            final Connection connection = this.useShared ? AbstractSessionBase.sharedResult : this.instanceResult;
            if (connection != null) {
                connection.dispose();
            }
            if (this.useShared) {
                AbstractSessionBase.sharedResult = result;
            }
            else {
                this.instanceResult = result;
            }
        }
    }

    /**
     * Empty hook reached from dispose and close with true as the argument.
     */
    protected void dispose(boolean b) {
    }

    public void dispose() {
        dispose(true);
        
    }

    public void close() {
        dispose();
        
    }
}
