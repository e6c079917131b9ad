/*
 * PatchBase subtype whose getLink wraps a new copy of itself in a BezierCurveDrawableVariant3, and
 * whose type code is HandleParser's conversion of 119.
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.drawable.BezierCurveDrawableVariant3;
import com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class LoftSurface extends PatchBase {

    public LoftSurface() {
        super();
    }

    /**
     * Used by getLink; PatchBase assigns its arrays by reference, so the copy shares the knot,
     * normal and tangent arrays with this instance.
     */
    LoftSurface(LoftSurface source) {
        super(source);
    }

    @Override
    public CurveDrawable getLink() {
        return new BezierCurveDrawableVariant3(new LoftSurface(this));
    }

    @Override
    public byte getTypeCode() {
        return HandleParser.toTypeCode(119);
    }

}
