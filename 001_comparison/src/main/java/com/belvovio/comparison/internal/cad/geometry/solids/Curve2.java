/*
 * A Shape2 that stores a control-point float array through a setter; its type code comes from
 * HandleParser.encode(96), and getLink returns null.
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;

public class Curve2 extends Shape2 {
    private float[] controlPoints;

    @Override
    public byte getTypeCode() {
        return com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser.encode(96);
    }

    /**
     * Keeps the caller's array reference, so later writes to that array show through here.
     */
    public final void setControlPoints(float[] value) {
        controlPoints = value;
    }

    @Override
    public com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable getLink() {
        return null;
    }
}
