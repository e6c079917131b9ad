/*
 * Process-wide accumulator for usage, kept as a pending count and a pending amount under separate
 * locks. Each record call adds to its total. When throttling is on, it starts a background
 * FlushThread if a long interval has passed since the last flush, or a short one has passed and
 * the total crossed its threshold. takeAmount and takeCount hand out and reset the totals.
 * Recording is skipped entirely while LicenseVerifier.checkStatus() returns 0.
 */
package com.belvovio.comparison.internal.http3;

import java.math.BigDecimal;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class UsageMeter {
    private static UsageMeter INSTANCE = new UsageMeter();

    private BigDecimal pendingAmount = BigDecimal.ZERO;
    private long pendingCount = 0;

    private Lock countLock = new ReentrantLock();
    private Lock amountLock = new ReentrantLock();

    /**
     * Starts at 0, so elapsed is the whole current epoch time and the first throttled record
     * always starts a flush.
     */
    private long lastFlushTime = 0;
    private Lock timeLock = new ReentrantLock();

    /**
     * Totals must be strictly greater to trigger: a pending count of 5 does not, 6 does. The
     * intervals are 5 seconds and 12 hours, in milliseconds.
     */
    private final BigDecimal amountThreshold = new BigDecimal(100);
    private final long countThreshold = 5L;
    private final long minIntervalMillis = 5000L;
    private final long maxIntervalMillis = 43200000L;

    long lastReportTime = -1L;
    int reportAttempts = 0;
    Lock reportLock = new ReentrantLock();
    long lastCheckTime = -1L;
    Lock checkLock = new ReentrantLock();

    public static UsageMeter getInstance() {
        return INSTANCE;
    }

    private long getLastFlushTime() {
        timeLock.lock();
        try {
            return lastFlushTime;
        } finally {
            timeLock.unlock();
        }
    }

    private void setLastFlushTime(long value) {
        timeLock.lock();
        try {
            lastFlushTime = value;
        } finally {
            timeLock.unlock();
        }
    }

    private UsageMeter() {
    }

    void recordAmount(BigDecimal amount) {
        recordAmount(amount, true);
    }

    void recordAmount(BigDecimal amount, boolean throttle) {
        if (LicenseVerifier.checkStatus() == 0) return;

        BigDecimal localTotal = BigDecimal.ZERO;
        amountLock.lock();
        try {
            pendingAmount = pendingAmount.add(amount);
            // The total is copied under the lock, so the threshold test below uses a consistent
            // value without holding amountLock.
            localTotal = pendingAmount;
        } finally {
            amountLock.unlock();
        }

        if (throttle) {
            long elapsed = System.currentTimeMillis() - getLastFlushTime();
            if (elapsed > maxIntervalMillis || (elapsed > minIntervalMillis && localTotal.compareTo(amountThreshold) > 0)) {
                new FlushThread().start();
                // The flush time is reset only when a thread is started, so intervals count from
                // the last flush, not the last record.
                setLastFlushTime(System.currentTimeMillis());
            }
        }
    }

    void recordCount(long count) {
        recordCount(count, true);
    }

    void recordCount(long count, boolean throttle) {
        if (LicenseVerifier.checkStatus() == 0) return;

        long localTotal = 0;
        countLock.lock();
        try {
            pendingCount = pendingCount + count;
            localTotal = pendingCount;
        } finally {
            countLock.unlock();
        }

        if (throttle) {
            long elapsed = System.currentTimeMillis() - getLastFlushTime();
            if (elapsed > maxIntervalMillis || (elapsed > minIntervalMillis && localTotal > countThreshold)) {
                new FlushThread().start();
                setLastFlushTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * Swaps in zero under the same lock that guards adds, so each recorded amount is handed out by
     * exactly one take call.
     */
    BigDecimal takeAmount() {
        BigDecimal snapshot;
        amountLock.lock();
        try {
            snapshot = pendingAmount;
            pendingAmount = BigDecimal.ZERO;
        } finally {
            amountLock.unlock();
        }
        return snapshot;
    }

    long takeCount() {
        long snapshot = 0;
        countLock.lock();
        try {
            snapshot = pendingCount;
            pendingCount = 0;
        } finally {
            countLock.unlock();
        }
        return snapshot;
    }

    private class FlushThread extends Thread {
        @Override
        public void run() {
            // The thread only triggers verify; it does not drain the pending totals itself.
            LicenseVerifier verifier = LicenseVerifier.getInstance();

            if (verifier != null) {
                verifier.verify();
            }
        }
    }
}
