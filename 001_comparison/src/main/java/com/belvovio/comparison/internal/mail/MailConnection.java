/*
 * Client-level settings for connections that createConnection builds as ContextInfo, with default
 * port 110. It holds a lazily initialized secure flag, authentication flags and a fixed
 * authentication mask, each guarded by its own lock object.
 */
package com.belvovio.comparison.internal.mail;

class MailConnection extends ProtocolClient {
    private final Object secureLock = new Object();
    private Boolean secure;
    /**
     * A null value reads as 0 through getAuthFlags, so no flags are set until setAuthFlags is
     * called.
     */
    private Long authFlags = 0L;
    private final Object authFlagsLock = new Object();
    /**
     * In hex this is 0x30000002F: bits 32 and 33 plus low bits 0 to 3 and 5.
     */
    private long authMask = 12884901935L;
    private final Object authMaskLock = new Object();

    public MailConnection(ResultFactory factory) {
        super(protocolName(), factory, 110);
    }

    public static String protocolName() {
        return StringDecoder.decode(new byte[]{});
    }

    @Override
    protected ProtocolConnection createConnection(int index, int timeout) {
        return new ContextInfo(this, this.getSenders(), index, timeout);
    }

    public Boolean isSecure() {
        synchronized (this.secureLock) {
            if (this.secure != null) {
                return this.secure;
            }
        }

        // The lock is not held across initialize; if initialization leaves the flag unset, null is
        // returned.
        if (!this.isInitialized()) {
            this.initialize();
        }

        synchronized (this.secureLock) {
            return this.secure;
        }
    }

    public void setSecure(boolean secure) {
        synchronized (this.secureLock) {
            this.secure = Boolean.valueOf(secure);
        }
    }

    public long getAuthFlags() {
        synchronized (this.authFlagsLock) {
            return this.authFlags == null ? 0L : this.authFlags;
        }
    }

    public void setAuthFlags(long flags) {
        synchronized (this.authFlagsLock) {
            this.authFlags = flags;
        }
    }

    public long getAuthMask() {
        synchronized (this.authMaskLock) {
            return this.authMask;
        }
    }

    @Override
    protected void onConnected(ProtocolConnection connection) {
        super.onConnected(connection);
        // Each connection is disconnected right after the base class handles its connected event.
        connection.disconnect();
    }
}
