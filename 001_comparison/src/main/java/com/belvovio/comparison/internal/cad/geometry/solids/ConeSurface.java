/*
 * PatchBase subtype whose getLink wraps a new copy of itself in a BezierCurveDrawableVariant1, and
 * whose type code is HandleParser's conversion of 99.
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.drawable.BezierCurveDrawableVariant1;
import com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class ConeSurface extends PatchBase {

    public ConeSurface() {
        super();
    }

    /**
     * Used by getLink; PatchBase assigns the knot, normal and tangent arrays by reference, so the
     * copy shares them with this instance.
     */
    ConeSurface(ConeSurface source) {
        super(source);
    }

    @Override
    public CurveDrawable getLink() {
        return new BezierCurveDrawableVariant1(new ConeSurface(this));
    }

    @Override
    public byte getTypeCode() {
        return HandleParser.toTypeCode(99);
    }

}
