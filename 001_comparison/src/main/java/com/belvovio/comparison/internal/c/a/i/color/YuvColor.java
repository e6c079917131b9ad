/*
 * Holds a colour as luminance Y and chroma U, V in doubles, derived from the 0..255 channels of an
 * ArgbColor, with value copying, exact equality and hashing.
 */
package com.belvovio.comparison.internal.c.a.i.color;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.c.a.i.internal.lang.ObjectBase;
import com.belvovio.comparison.internal.c.a.i.internal.util.StringFormatter;

public class YuvColor extends ObjectBase {
    private double y;
    private double u;
    private double v;

    public final double getY() {
        return y;
    }

    public final double getU() {
        return u;
    }

    public final double getV() {
        return v;
    }

    /**
     * Leaves all three components at 0.0; copy() fills them afterwards.
     */
    public YuvColor() {
    }

    public YuvColor(ArgbColor c) {
        // Y = 0.299R + 0.587G + 0.114B
        // U = 0.492 (B-Y)
        // V = 0.877 (R-Y)
        y = 0.299 * (c.getR() & 0xff) + 0.587 * (c.getG() & 0xff) + 0.114 * (c.getB() & 0xff);
        // Example: pure red (255, 0, 0) gives Y = 76.245, U = 0.492 * (0 - 76.245) = -37.51 and V
        // = 0.877 * 178.755 = 156.77.
        u = 0.492 * ((c.getB() & 0xff) - y);
        v = 0.877 * ((c.getR() & 0xff) - y);
    }

    @Override
    public String toString() {
        return StringFormatter.format("YUV=({0}, {1}, {2})", new Object[]{y, u, v});
    }

    public void copyTo(YuvColor target) {
        target.y = this.y;
        target.u = this.u;
        target.v = this.v;
    }

    public YuvColor copy() {
        YuvColor result = new YuvColor();
        copyTo(result);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof YuvColor)) {
            return false;
        } else {
            YuvColor c = (YuvColor) obj;
            // This is an exact double comparison, so values that differ only by rounding are
            // unequal.
            return this.y == c.y && this.u == c.u && this.v == c.v;
        }
    }

    @Override
    public int hashCode() {
        // The sum of raw bit patterns weighted by 31 is shifted right by 2 as a whole, then
        // narrowed to its low 32 bits.
        return (int) ((Double.doubleToRawLongBits(this.y) * 31 + Double.doubleToRawLongBits(this.u)) * 31 + Double.doubleToRawLongBits(this.v) >> 2);
    }


    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // Throws ClassCastException when target is not a YuvColor.
        copyTo((YuvColor) target);
    }
}
