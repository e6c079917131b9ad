/*
 * Floating-point rectangle held as an origin and a size, with getters only. Its private fields
 * change only through copyTo from another instance, so one built here starts at all zeros.
 * Equality, hashing, formatting and copying follow the same pattern as the integer rectangle.
 */
package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.drawing.ValueConverter.AccessorAnnotation.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.drawing.ValueConverter.StringUtils;
import com.belvovio.comparison.internal.drawing.ValueConverter.StructAttribute;
import com.belvovio.comparison.internal.drawing.runtime.ValueTypeBase;

@StructAttribute
public class RectangleF extends ValueTypeBase {
    private static final RectangleF EMPTY = new RectangleF();
    private float x;
    private float y;
    private float width;
    private float height;

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RectangleF)) {
            return false;
        } else {
            RectangleF that = ((RectangleF) o).copy();
            // Exact float comparison, so 1.0f and 1.0000001f differ while 0.0f and -0.0f are
            // equal.
            return that.getX() == this.getX() && that.getY() == this.getY() && that.getWidth() == this.getWidth() && that.getHeight() == this.getHeight();
        }
    }

    @Override
    public int hashCode() {
        // Each field is truncated to long before mixing, so fractional parts are dropped and 1.2f
        // and 1.9f contribute the same value. The 4294967295L masks keep each left-shifted term
        // within the low 32 bits before the final int cast.
        return (int) ((long) this.getX() ^ ((long) this.getY() << 13 & 4294967295L | (long) this.getY() >> 19) ^ ((long) this.getWidth() << 26 & 4294967295L | (long) this.getWidth() >> 6) ^ ((long) this.getHeight() << 7 & 4294967295L | (long) this.getHeight() >> 25));
    }

    @Override
    public String toString() {
        return StringUtils.format(HeaderOnlyRecordData.getFormatProvider(), "{{X={0}, Y={1}, Width={2}, Height={3}}}", this.x, this.y, this.width, this.height);
    }

    public void copyTo(RectangleF dest) {
        dest.height = this.height;
        dest.width = this.width;
        dest.x = this.x;
        dest.y = this.y;
    }

    public RectangleF copy() {
        RectangleF copy = new RectangleF();
        this.copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}
