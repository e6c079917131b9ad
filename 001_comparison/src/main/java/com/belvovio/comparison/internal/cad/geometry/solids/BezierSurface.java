/*
 * SurfaceBase subtype whose getLink wraps a new copy of itself in a PointDrawable, and whose type
 * code is HandleParser's conversion of 120.
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable;
import com.belvovio.comparison.internal.c.a.cd.f.drawable.PointDrawable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class BezierSurface extends SurfaceBase {

    public BezierSurface() {
        super();
    }

    /**
     * Used by getLink; SurfaceBase assigns its array fields by reference, so the copy shares those
     * arrays with this instance.
     */
    BezierSurface(BezierSurface source) {
        super(source);
    }

    @Override
    public CurveDrawable getLink() {
        return new PointDrawable(new BezierSurface(this));
    }

    @Override
    public byte getTypeCode() {
        return HandleParser.toTypeCode(120);
    }

}
