/*
 * Holds a start and end value, which the constructor sets to 0 and 1, plus stop and color float
 * arrays that the setters store by reference. Its type code comes from HandleParser.encode(65),
 * and getLink returns null.
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;

public class Gradient extends Shape2 {
    private float start;
    private float end;
    private float[] stops;
    private float[] colors;

    public Gradient() {
        super();
        setStart(0);
        setEnd(1);
    }

    @Override
    public byte getTypeCode() {
        return com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser.encode(65);
    }

    public final float[] getStops() {
        return stops;
    }

    /**
     * The array is not copied, so the caller and this gradient share it.
     */
    public final void setStops(float[] value) {
        stops = value;
    }

    public final float[] getColors() {
        return colors;
    }

    public final void setColors(float[] value) {
        colors = value;
    }

    /**
     * Package-private, so only code in this package can change start or end after construction.
     */
    final void setStart(float value) {
        start = value;
    }

    final void setEnd(float value) {
        end = value;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable getLink() {
        return null;
    }
}
