package com.belvovio.comparison.internal.mail;

/**
 * The connection retry policy settings.
 */
public class RetryPolicy {
    /**
     * An object on which to lock.
     */
    private final Object lock = new Object();

    /**
     * auto retry enabled
     */
    private boolean enabled = true;

    private boolean autoStart = true;

    /**
     * how many retries to perform.
     */
    private int maxAttempts = 3;

    /**
     * how long to wait before retrying.
     */
    private int delayMs = 1 * 1000;

    /**
     * Initializes a new instance of the RetryPolicy class.
     */
    public RetryPolicy() {
    }

    /**
     * Initializes a new instance of the RetryPolicy class.
     *
     * @param flags the connection retry flags
     */
    public RetryPolicy(int flags) {
        this.enabled = ((flags & 1) == 1);
    }

    /**
     * Initializes a new instance of the RetryPolicy class.
     *
     * @param flags the connection retry flags
     * @return the new instance
     */
    public static RetryPolicy fromFlags(int flags) {
        return new RetryPolicy(flags);
    }

    /**
     * Gets a value indicating whether auto retry is enabled.
     *
     * @return true if [is enabled]; otherwise, false.
     */
    public final boolean isEnabled() {
        synchronized (lock) {
            return enabled;
        }
    }

    /**
     * Gets the number of retries to perform.
     *
     * @return the number of retries to perform.
     */
    public final int getMaxAttempts() {
        synchronized (lock) {
            return maxAttempts < 0 ? 0 : maxAttempts;
        }
    }

    /**
     * Gets the delay in milliseconds before retry.
     *
     * @return the number of milliseconds to wait before retrying.
     */
    public final int getDelayMs() {
        synchronized (lock) {
            return delayMs < 0 ? 0 : delayMs;
        }
    }
}
