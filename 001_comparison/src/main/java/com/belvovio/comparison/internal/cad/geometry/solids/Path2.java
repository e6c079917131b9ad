/*
 * A Shape2 holding a vertex array; its type code comes from HandleParser.encode(108), and getLink
 * wraps a fresh copy of this path in a LineCurveDrawable.
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;

public class Path2 extends Shape2 {
    private float[] vertices;

    public Path2() {
        super();
    }

    /**
     * Only the array reference is copied, so the copy and the source share one vertices array.
     */
    Path2(Path2 source) {
        super(source);
        setVertices(source.getVertices());
    }

    @Override
    public byte getTypeCode() {
        return com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser.encode(108);
    }

    public final float[] getVertices() {
        return vertices;
    }

    public final void setVertices(float[] value) {
        vertices = value;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable getLink() {
        // Each call builds a new Path2 copy, so the drawable holds a separate object but sees the
        // same vertices array.
        return new com.belvovio.comparison.internal.c.a.cd.f.drawable.LineCurveDrawable(new Path2(this));
    }
}
