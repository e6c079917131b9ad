/*
 * PatchBase subtype whose getLink wraps a new copy of itself in a BezierCurveDrawable, and whose
 * type code is HandleParser's conversion of 67.
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.drawable.BezierCurveDrawable;
import com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class NurbsSurface2 extends PatchBase {

    public NurbsSurface2() {
        super();
    }

    /**
     * Used by getLink; PatchBase assigns its arrays by reference, so the copy shares the knot,
     * normal and tangent arrays with this instance.
     */
    NurbsSurface2(NurbsSurface2 source) {
        super(source);
    }

    @Override
    public CurveDrawable getLink() {
        return new BezierCurveDrawable(new NurbsSurface2(this));
    }

    @Override
    public byte getTypeCode() {
        return HandleParser.toTypeCode(67);
    }

}
