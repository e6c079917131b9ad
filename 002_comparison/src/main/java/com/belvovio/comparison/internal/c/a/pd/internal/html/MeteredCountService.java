/*
 * Accumulates a processing count in one shared instance and decides when to start a background
 * upload through MeteredBillingService. increaseCount adds to the total under countLock and, when
 * sending is requested, compares the time since the last upload against a short and a long
 * interval. getAndResetCount hands the total to the caller and zeroes it. The count and the last
 * upload time are guarded by separate locks.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

public class MeteredCountService {

    private static MeteredCountService instance = new MeteredCountService();
    private final double THRESHHOLD_COUNT = 100.0;
    private final long MIN_UPLOAD_TIME_INTERVAL = 5000;
    private final long MAX_UPLOAD_TIME_INTERNAL = 12 * 60 * 60 * 1000;

    private double processCount = 0.0;
    private Object countLock = new Object();

    private long lastUploadTime = 0;
    private Object timeLock = new Object();

    private MeteredCountService() {

    }

    public static MeteredCountService getInstance() {
        return instance;
    }

    private long getLastUploadTime() {
        long ret = 0;
        synchronized (timeLock) {
            ret = lastUploadTime;
        }
        return ret;
    }

    private void setLastUploadTime(long time) {
        synchronized (timeLock) {
            lastUploadTime = time;
        }
    }

    public void increaseCount(double count) {
        increaseCount(count, true);
    }

    void increaseCount(double count, boolean isSend) {
        // Nothing is counted while MeteredBillingService reports metered state 0.
        if (MeteredBillingService.getMeteredState() == 0) return;

        double localProcessCount = 0.0;
        synchronized (countLock) {
            processCount += count;
            localProcessCount = processCount;
        }
        if (isSend) {
            boolean sendRequest = false;
            // lastUploadTime starts at 0, so the first sending call sees a gap far above twelve
            // hours and uploads.
            long timeDiff = System.currentTimeMillis() - getLastUploadTime();
            if (timeDiff > MAX_UPLOAD_TIME_INTERNAL) {
                sendRequest = true;
            } else if (timeDiff > MIN_UPLOAD_TIME_INTERVAL && localProcessCount > THRESHHOLD_COUNT) {
                sendRequest = true;
            }
            if (sendRequest) {
                new UploadThread().start();
                setLastUploadTime(System.currentTimeMillis());
            }
        }
    }

    public double getAndResetCount() {
        double localProcessCount = 0.0;
        // Reading and zeroing under the same lock as increaseCount means no increment can fall
        // between them and be lost.
        synchronized (countLock) {
            localProcessCount = processCount;
            processCount = 0.0;
        }
        return localProcessCount;
    }

    /**
     * Runs the upload on its own thread so increaseCount returns without waiting; a null billing
     * instance skips the upload.
     */
    private class UploadThread extends Thread {
        @Override
        public void run() {
            MeteredBillingService billingService = MeteredBillingService.getInstance();
            if (billingService != null)
                billingService.uploadCustomerData();
        }
    }
}
