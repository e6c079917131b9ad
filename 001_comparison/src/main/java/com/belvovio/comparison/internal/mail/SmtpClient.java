/*
 * Holds an SMTP client's settings and state, each guarded by its own lock object so that reading
 * or writing one setting never waits on another. createConnection picks the connection job type
 * from the phase. reportError and reportResult pass listener callbacks to a one-thread executor,
 * so listeners run off the caller's thread, one at a time, in the order the reports were made. The
 * default server host name is built once in the constructor from the machine and domain names, and
 * getServerHost falls back to it.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.ExecutableDelegate;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class SmtpClient extends ProtocolClient {
    public static String getDefaultName() {
        return StringDecoder.decode(new byte[]{});
    }

    @Override
    protected ClientConnection createConnection(int first, int second) {
        // Phase 0 yields SmtpConnectJob, which runs SmtpConnectTask when started; any other phase
        // yields SmtpNoAuthConnectJob, whose startJob does nothing.
        return this.getPhase() == 0?new SmtpConnectJob(this, this.getAuthMechanisms(), first, second):new SmtpNoAuthConnectJob(this, this.getAuthMechanisms(), first, second);
    }

    public long getMaxSize() {
        synchronized(this.maxSizeLock) {
            // A null maxSize reads as 0, the same as its initial value.
            return this.maxSize == null ? 0L : this.maxSize.longValue();
        }
    }

    public void setMaxSize(long value) {
        synchronized(this.maxSizeLock) {
            this.maxSize = Long.valueOf(value);
        }
    }

    public long getTimeoutSeconds() {
        synchronized(this.timeoutLock) {
            return this.timeoutSeconds;
        }
    }

    public boolean isStartTls() {
        synchronized(this.startTlsLock) {
            // startTls is null until setStartTls is first called and reads as false until then.
            return this.startTls == null ? false : this.startTls.booleanValue();
        }
    }

    public void setStartTls(boolean value) {
        synchronized(this.startTlsLock) {
            this.startTls = Boolean.valueOf(value);
        }
    }

    public final boolean isAuthRequired() {
        synchronized(this.authRequiredLock) {
            // Like startTls, a never-set authRequired reads as false.
            return this.authRequired == null ? false : this.authRequired.booleanValue();
        }
    }

    public final void setAuthRequired(boolean value) {
        synchronized(this.authRequiredLock) {
            this.authRequired = Boolean.valueOf(value);
        }
    }

    public SmtpClient(MailMessageSection section) {
        // 25 is handed to the base class as this client's default port.
        super(getDefaultName(), section, 25);
        // One format string is chosen when the domain name is null or empty and another otherwise;
        // both receive the machine name and the domain name as arguments.
        this.defaultServerHost = StringUtils.format(StringUtils.isNullOrEmpty(SpreadsheetLoadOptions.getDomainName())?StringDecoder.decode(new byte[]{}):StringDecoder.decode(new byte[]{}), new Object[]{SpreadsheetLoadOptions.getMachineName(), SpreadsheetLoadOptions.getDomainName()});
    }

    public final String getServerHost() {
        synchronized(this.serverHostLock) {
            // A null or empty serverHost falls back to the default built in the constructor.
            return StringUtils.isNullOrEmpty(this.serverHost)?this.defaultServerHost:this.serverHost;
        }
    }

    public final int getPhase() {
        synchronized(this.phaseLock) {
            return this.phase;
        }
    }

    /**
     * Core and maximum size are equal and the queue is unbounded, so with poolSize 1 submitted
     * tasks run strictly one after another in submission order; allowCoreThreadTimeOut lets that
     * thread end after keepAlive of idleness.
     */
    private static ExecutorService newExecutor(int poolSize, long keepAlive, TimeUnit unit) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(poolSize, poolSize, keepAlive, unit, new LinkedBlockingQueue());
        executor.allowCoreThreadTimeOut(true);

        return executor;
    }

    /**
     * The host connection is captured on the caller's thread, so the listener sees the connection
     * current at report time. The listener field is read inside the task, so a listener set or
     * cleared before the task runs is the one used; RuntimeExceptions from it are discarded.
     */
    public final void reportError(MessageItem message, final Throwable error) {
        final HostConnection connection = this.getHostConnection();
        this.executor.submit(new Runnable() {
            @Override
            public void run() {
                synchronized(SmtpClient.this.errorLock) {
                    if(SmtpClient.this.errorListener != null) {
                        try {
                            SmtpClient.this.errorListener.invoke(connection, new WrappedException(message, error));
                        } catch (RuntimeException ignored) {
                            ;
                        }
                    }

                }
            }
        });
    }

    /**
     * Follows the same pattern as reportError under resultLock, wrapping the message in
     * MessageEventArgs.
     */
    public final void reportResult(final MessageItem message) {
        final HostConnection connection = this.getHostConnection();
        this.executor.submit(new Runnable() {
            @Override
            public void run() {
                synchronized(SmtpClient.this.resultLock) {
                    if(SmtpClient.this.resultListener != null) {
                        try {
                            SmtpClient.this.resultListener.invoke(connection, new MessageEventArgs(message));
                        } catch (RuntimeException ignored) {
                            ;
                        }
                    }

                }
            }
        });
    }

    public final void setTrace(boolean value) {
        synchronized(this.traceLock) {
            this.trace = value;
        }
    }

    public final boolean isSecure() {
        synchronized(this.secureLock) {
            return this.secure;
        }
    }

    public final String getUserName() {
        synchronized(this.userNameLock) {
            return this.userName;
        }
    }

    private final String defaultServerHost;
    private String serverHost;
    private final Object serverHostLock = new Object();
    private int phase = 0;
    private final Object phaseLock = new Object();
    private final Object authLock = new Object();
    private String userName;
    private final Object userNameLock = new Object();
    private boolean secure;
    private final Object secureLock = new Object();
    private boolean trace;
    private final Object traceLock = new Object();
    private final Object extraLock = new Object();
    private final Object errorLock = new Object();
    private final Object resultLock = new Object();
    /**
     * maxSize is also one operand of the bit mask in SmtpConnectTask.supportsMechanism, and
     * SmtpConnectTask.sayHello sets it to 1 after the SmtpHeloCommand fallback.
     */
    private Long maxSize = Long.valueOf(0L);
    private final Object maxSizeLock = new Object();
    /**
     * Returned unchanged by getTimeoutSeconds and ANDed into the mechanism mask in
     * SmtpConnectTask.supportsMechanism.
     */
    private long timeoutSeconds = 47L;
    private final Object timeoutLock = new Object();
    private Boolean startTls;
    private final Object startTlsLock = new Object();
    private Boolean authRequired;
    private final Object authRequiredLock = new Object();
    /**
     * Shared by reportError and reportResult, so error and result callbacks run in one combined
     * order.
     */
    final ExecutorService executor = newExecutor(1, 1000L, TimeUnit.MILLISECONDS);
    /**
     * Read by the callback tasks under errorLock or resultLock; while a listener is null, its
     * reports are dropped.
     */
    public ExecutableDelegate<WrappedException> errorListener;
    public ExecutableDelegate<MessageEventArgs> resultListener;
}
