/*
 * A CoordinateShape whose type code comes from HandleParser.encode(46) and whose getLink returns
 * null.
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

public class Marker extends CoordinateShape {
    @Override
    public byte getTypeCode() {
        return com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser.encode(46);
    }

    @Override
    public com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable getLink() {
        return null;
    }
}
