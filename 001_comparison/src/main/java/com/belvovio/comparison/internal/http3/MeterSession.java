/*
 * Mutable record of an expiry time, an owner name and a running count, plus a usage counter
 * created with each instance; with no setter, getCounter always returns that same counter.
 */
package com.belvovio.comparison.internal.http3;

class MeterSession {
    private long expiryTime;
    private String ownerName;
    private UsageCounter counter = new UsageCounter();
    private long count;

    public MeterSession() {
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public UsageCounter getCounter() {
        return counter;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
