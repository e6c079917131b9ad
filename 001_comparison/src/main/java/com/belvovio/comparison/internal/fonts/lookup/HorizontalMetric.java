/*
 * Holds one advance width and left side bearing pair. Reading it from a reader consumes 4 bytes
 * and write emits the same 4. copy, clone and Clone all return a new instance with both fields
 * set, and equals compares both fields.
 */
package com.belvovio.comparison.internal.fonts.lookup;

import com.belvovio.comparison.internal.core.common.rendering.fonts.net.system.ObjectHelper;
import com.belvovio.comparison.internal.core.common.rendering.fonts.net.util.Struct;
import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataReader;
import com.belvovio.comparison.internal.c.a.h.f.xml.FontDataWriter;

public class HorizontalMetric extends Struct {
    public HorizontalMetric(FontDataReader reader) {
        // The unsigned width is kept in an int, so values above 32767 stay positive.
        advanceWidth = (int) reader.readUInt16();
        leftSideBearing = reader.readInt16();
    }

    public HorizontalMetric(int width, short leftSideBearing) {
        this.advanceWidth = width;
        this.leftSideBearing = leftSideBearing;
    }

    /**
     * Leaves both fields at 0; copy fills them through copyTo.
     */
    public HorizontalMetric() {
    }

    public int advanceWidth;

    public short leftSideBearing;

    // writes to stream
    public void write(FontDataWriter writer) {
        // Only the low 16 bits are written, which restores the unsigned value read in the
        // constructor.
        writer.writeInt16(advanceWidth & 0xFFFF);
        writer.writeInt16(leftSideBearing);
    }

    public void copyTo(HorizontalMetric metric) {
        metric.advanceWidth = advanceWidth;
        metric.leftSideBearing = leftSideBearing;
    }

    public HorizontalMetric copy() {
        HorizontalMetric metric = new HorizontalMetric();
        copyTo(metric);
        return metric;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean sameMetric(HorizontalMetric other) {
        return other.advanceWidth == advanceWidth && other.leftSideBearing == leftSideBearing;
    }

    /**
     * Null and types other than HorizontalMetric give false; otherwise the result is true only
     * when both fields match.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof HorizontalMetric))
            return false;
        return sameMetric((HorizontalMetric) ((obj instanceof HorizontalMetric) ? obj : null));
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
