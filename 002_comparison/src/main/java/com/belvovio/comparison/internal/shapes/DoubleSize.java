/*
 * Mutable width/height pair stored as doubles, with value-style helpers. add builds a new sum and
 * fromSize converts a SizeF. copy, clone and Clone all go through copyTo, so each returns a
 * separate instance with the same dimensions. Equality compares both dimensions exactly and
 * ignores every other state.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.system.helpers.ChartLayoutBase;
import com.belvovio.comparison.internal.shapes.system.lang.ObjectUtils;
import com.belvovio.comparison.internal.shapes.system.lang.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;

class DoubleSize extends ChartLayoutBase {
    private double height;

    public double getHeight() {
        return this.height;
    }

    public void setHeight(double value) {
        this.height = value;
    }

    private double width;

    public double getWidth() {
        return this.width;
    }

    public void setWidth(double value) {
        this.width = value;
    }

    public DoubleSize() {
    }

    /**
     * Arguments are width first, then height, the same order used by add and fromSize.
     */
    public DoubleSize(double width, double height) {
        this.height = height;
        this.width = width;
    }

    @Override
    public String toString() {
        return StringUtil.format("Width = {0:0.0} Height = {1:0.0}", BitOps.box(this.width), BitOps.box(this.height));
    }

    /**
     * Neither argument is changed; for example, 2x3 plus 4x5 gives a new 6x8.
     */
    public static DoubleSize add(DoubleSize lefthand, DoubleSize righthand) {
        return new DoubleSize(lefthand.width + righthand.width, lefthand.height + righthand.height);
    }

    public static DoubleSize fromSize(SizeF size) {
        return new DoubleSize(size.getWidth(), size.getHeight());
    }

    /**
     * Overwrites both dimensions of item, which must not be null.
     */
    public void copyTo(DoubleSize item) {
        item.height = this.height;
        item.width = this.width;
    }

    public DoubleSize copy() {
        DoubleSize result = new DoubleSize();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * Compares with ==, so a NaN in either dimension never matches, while 0.0 and -0.0 count as
     * equal.
     */
    private boolean sameSize(DoubleSize other) {
        return other.height == this.height && other.width == this.width;
    }

    @Override
    public boolean equals(Object other) {
        // Null and same-reference checks run first, so an instance always equals itself even when
        // it holds NaN; any object that is not a DoubleSize compares unequal.
        if (ObjectUtils.referenceEquals((Object) null, other)) {
            return false;
        }
        if (ObjectUtils.referenceEquals(this, other)) {
            return true;
        }
        if (other instanceof DoubleSize) {
            return sameSize((DoubleSize) other);
        }
        return false;
    }
}
