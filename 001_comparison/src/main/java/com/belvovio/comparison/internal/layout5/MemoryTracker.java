/*
 * Accumulates a usage counter and a merged Measure, and reports each change to a UsageApi. Every
 * public operation first checks UsageApi.isEnabled() and does nothing when it is false.
 * trackResource is the main path: it buffers a resource, calls reserve with the byte length to
 * grow the measure, then adds a size-based count to the counter.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.io.ByteCollector;
import com.belvovio.comparison.internal.layout5.core.io.DtdResource;
import com.belvovio.comparison.internal.http3.UsageApi;
import com.belvovio.comparison.internal.layout5.core.runtime.Iterables;
import com.belvovio.comparison.internal.layout5.core.system.MathOps;
import com.belvovio.comparison.internal.layout5.core.system.Measure;
import com.belvovio.comparison.internal.parser.errors.LicenseException;

class MemoryTracker {
    private Measure measure = new Measure();
    private long counter;
    private final UsageApi usage = new UsageApi();

    final Measure getMeasure() {
        // Returns measure.copy() rather than the field itself; setMeasure also stores a copy.
        return measure.copy();
    }

    private void setMeasure(Measure value) {
        measure = value.copy();
    }

    final long getCounter() {
        return counter;
    }

    private void setCounter(long value) {
        counter = value;
    }

    final void increment() {
        if (!isTrackingEnabled()) {
            return;
        }
        setCounter(getCounter() + 1);
        usage.recordUsage(1L);
    }

    final void trackResource(DtdResource resource) {
        if (isTrackingEnabled()) {
            // The resource is copied into memory first so its full byte length is known before any
            // counting.
            ByteCollector data = new ByteCollector();
            try {
                ThreadPause.copyTo(resource, data);
                // An empty resource gives length 0, so reserve throws a LicenseException before
                // the counter changes.
                reserve(data.length());
                // 20971520 is 20 × 1048576, and integer division then subtracting one means
                // anything under 41943040 bytes adds 0. For example, 50000000 bytes gives 50000000
                // / 20971520 = 2, so max(1, 2) − 1 = 1.
                long counterValue = MathOps.max(1L, data.length() / 20971520L) - 1;
                setCounter(getCounter() + counterValue);
                new UsageApi().recordUsage(counterValue);
                usage.recordUsage(counterValue);
            } finally {
                if (data != null) {
                    data.close();
                }
            }
        }
    }

    final void reserve(long bytes) {
        if (!isTrackingEnabled()) {
            return;
        }
        // Zero or negative sizes are refused with a LicenseException.
        if (bytes <= 0) {
            throw new LicenseException(StringDecoder.decode(new byte[]{}));
        }
        Measure m2 = Measure.of(Iterables.scaleTo(Long.valueOf(bytes), 11), Iterables.scaleTo(Integer.valueOf(1048576), 9)).copy();
        // The new Measure is merged into the running total rather than replacing it.
        setMeasure(Measure.merge(getMeasure(), m2).copy());
        usage.recordUsage(m2.copy());
    }

    boolean isTrackingEnabled() {
        return UsageApi.isEnabled();
    }
}
