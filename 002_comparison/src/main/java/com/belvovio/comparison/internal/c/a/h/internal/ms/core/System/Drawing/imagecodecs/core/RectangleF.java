package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

/**
 * Stores a set of four floating-point numbers that represent the location and size of a rectangle
 */
@SerializableAttribute
public class RectangleF extends Struct<RectangleF> {
    /**
     * Shared all-zero instance. There are no setters, so fields change only through CloneTo.
     */
    private static final RectangleF empty = new RectangleF();
    private float height;
    private float width;
    private float x;
    private float y;

    /**
     * Gets the x-coordinate of the upper-left corner of the rectangular region defined by this object.
     *
     * @return x.
     */
    public float getX() {
        return this.x;
    }

    /**
     * Gets the y-coordinate of the upper-left corner of the rectangular region defined by this object.
     *
     * @return y.
     */
    public float getY() {
        return this.y;
    }

    /**
     * Gets the width of this object.
     *
     * @return width.
     */
    public float getWidth() {
        return this.width;
    }

    /**
     * Gets the height of this object.
     *
     * @return height.
     */
    public float getHeight() {
        return this.height;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RectangleF)) {
            return false;
        }

        RectangleF r = ((RectangleF) obj).Clone();
        // Exact float comparison: a NaN field makes a rectangle unequal to itself, while 0.0 and
        // -0.0 compare equal.
        return (((r.getX() == this.getX()) && (r.getY() == this.getY())) && (r.getWidth() == this.getWidth()))
                && (r.getHeight() == this.getHeight());
    }

    @Override
    public int hashCode() {
        // Each float is truncated to long first, so widths 1.2 and 1.9 hash the same. This keeps
        // equal rectangles, including 0.0 versus -0.0, on equal hashes. The masks keep each left
        // shift within the low 32 bits.
        return (int) ((long) this.getX()
                ^ ((((long) this.getY() << 13) & 0xFFFFFFFFL) | ((long) this.getY() >> 19))
                ^ ((((long) this.getWidth() << 26) & 0xFFFFFFFFL) | ((long) this.getWidth() >> 6))
                ^ ((((long) this.getHeight() << 7) & 0xFFFFFFFFL) | ((long) this.getHeight() >> 25)));
    }

    @Override
    public String toString() {
        return StringExtensions.format(CultureInfo.getCurrentCulture(),
                "{{X={0}, Y={1}, Width={2}, Height={3}}}",
                this.x, this.y, this.width, this.height);
    }

    public void CloneTo(RectangleF that) {
        that.height = this.height;
        that.width = this.width;
        that.x = this.x;
        that.y = this.y;
    }

    @Override
    public RectangleF Clone() {
        RectangleF result = new RectangleF();
        this.CloneTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.Clone();
    }
}
