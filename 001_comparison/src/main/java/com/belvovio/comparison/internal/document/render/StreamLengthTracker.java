/*
 * Accumulates stream sizes in megabytes and a count of extra chunks, recording each amount into a
 * Tracker. Every method is a no-op while Tracker.isEnabled() is false.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.vendor.library.document.support.io.ByteSource;
import com.belvovio.comparison.internal.vendor.library.document.support.lang.Conversions;
import com.belvovio.comparison.internal.vendor.library.document.support.lang.MathUtil;
import com.belvovio.comparison.internal.vendor.library.document.support.metering.Tracker;
import com.belvovio.comparison.internal.vendor.library.document.system.exceptions.InvalidOperationException;

class StreamLengthTracker {
    private final Tracker lockTracker = new Tracker();
    private double totalMegabytes;
    private long byteChunks;

    final double getTotalMegabytes() {
        return totalMegabytes;
    }

    private void setTotalMegabytes(double value) {
        totalMegabytes = value;
    }

    final long getChunkCount() {
        return byteChunks;
    }

    private void setChunkCount(long value) {
        byteChunks = value;
    }

    final void addLength(long value) {
        if (isEnabled() == false) {
            return;
        }

        // Zero or negative lengths throw. Bytes are converted to binary megabytes, so 3145728
        // becomes 3.0.
        if (value <= 0) {
            throw new InvalidOperationException(
                    "Stream cannot be read. Stream length is less or equal to zero.");
        }

        double length = value * 1.0 / (1024 * 1024);
        this.setTotalMegabytes(this.getTotalMegabytes() + length);
        lockTracker.record(Conversions.toLong(length));
    }

    final void addStream(ByteSource stream) {
        if (isEnabled() == false) {
            return;
        }

        this.addLength(stream.getLength());
        // Counts one extra chunk per whole 20 MiB beyond the first, and the result is never
        // negative. For example, 50 MiB gives max(1, 2) - 1 = 1, and anything below 40 MiB gives
        // 0, which is still recorded.
        long chunks = MathUtil.max(1L, stream.getLength() / (20 * 1024 * 1024)) - 1;
        this.setChunkCount(this.getChunkCount() + chunks);
        lockTracker.record(chunks);
    }

    /**
     * Counts a single chunk directly, without any length.
     */
    final void addByte() {
        if (isEnabled() == false) {
            return;
        }

        this.setChunkCount(this.getChunkCount() + 1);
        lockTracker.record(1L);
    }

    boolean isEnabled() {
        return Tracker.isEnabled();
    }
}
