/*
 * Holds a mode byte, separate x, y and z coordinate arrays and an int index array, all stored by
 * reference through plain setters. Its type code comes from HandleParser.encode(103), and getLink
 * returns null.
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;

public class Mesh2 extends Shape2 {
    private byte mode;
    private float[] xs;
    private float[] ys;
    private float[] zs;
    private int[] indices;

    @Override
    public byte getTypeCode() {
        return com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser.encode(103);
    }

    public final void setMode(byte value) {
        mode = value;
    }

    public final void setXs(float[] value) {
        xs = value;
    }

    public final void setYs(float[] value) {
        ys = value;
    }

    public final void setZs(float[] value) {
        zs = value;
    }

    public final int[] getIndices() {
        return indices;
    }

    /**
     * Nothing here checks that xs, ys and zs have equal lengths or that the indices fall inside
     * them, so callers must keep them consistent.
     */
    public final void setIndices(int[] value) {
        indices = value;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable getLink() {
        return null;
    }
}
