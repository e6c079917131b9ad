/*
 * Abstract paint base storing an alpha byte and a float coordinate array; its subclasses
 * ByteSampledPaint and FloatSampledPaint differ only in their type codes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public abstract class SampledPaint extends Shape2 {
    private byte alpha;
    private float[] coords;

    public final void setAlpha(byte value) {
        this.alpha = value;
    }

    public final float[] getCoords() {
        return this.coords;
    }

    public final void setCoords(float[] value) {
        this.coords = value;
    }
}
