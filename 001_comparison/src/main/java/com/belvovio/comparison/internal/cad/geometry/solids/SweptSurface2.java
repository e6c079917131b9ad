/*
 * PatchBase subtype whose getLink wraps a new copy of itself in a BezierCurveDrawableVariant2, and
 * whose type code is HandleParser's conversion of 92.
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.drawable.BezierCurveDrawableVariant2;
import com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class SweptSurface2 extends PatchBase {

    public SweptSurface2() {
        super();
    }

    /**
     * Used by getLink; PatchBase assigns its arrays by reference, so the copy shares the knot,
     * normal and tangent arrays with this instance.
     */
    SweptSurface2(SweptSurface2 source) {
        super(source);
    }

    @Override
    public CurveDrawable getLink() {
        return new BezierCurveDrawableVariant2(new SweptSurface2(this));
    }

    @Override
    public byte getTypeCode() {
        return HandleParser.toTypeCode(92);
    }

}
