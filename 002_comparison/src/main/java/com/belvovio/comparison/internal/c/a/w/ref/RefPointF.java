/*
 * Mutable holder for one point kept as a packed long, so callers can share and update it through a
 * reference.
 */
package com.belvovio.comparison.internal.c.a.w.ref;

import com.belvovio.comparison.internal.c.a.w.internal.PackedPointF;

public class RefPointF {
    // point stored in packed long form
    private long point;

    public RefPointF(long point) {
        this.point = point;
    }

    public long get() {
        return this.point;
    }

    public long set(long anotherValue) {
        this.point = anotherValue;
        return this.point;
    }

    @Override
    public String toString() {
        // The raw long is unpacked through PackedPointF first, so the text shows the point rather
        // than the bare number.
        return PackedPointF.unpack(point).toString();
    }
}
