/*
 * Holds a clock source and a length, read in that order from the base task's reader during init;
 * before init the getters return null and 0.
 */
package com.belvovio.comparison.internal.crypto.internal;

final class TimedReader extends BaseTask {
    private long length;
    private ClockSource source;

    @Override
    protected final void init()
            throws Exception {
        this.source = getReader().readSource();
        this.length = getReader().readLength();
    }

    public final long getLength() {
        return this.length;
    }

    public final ClockSource getSource() {
        return this.source;
    }
}
