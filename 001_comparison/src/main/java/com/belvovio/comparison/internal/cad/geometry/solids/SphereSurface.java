/*
 * ProfileBase subtype whose getLink wraps a new copy of itself in an ArcCurveDrawable, and whose
 * type code is HandleParser's conversion of 69.
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.drawable.ArcCurveDrawable;
import com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class SphereSurface extends ProfileBase {

    public SphereSurface() {
        super();
    }

    /**
     * Used by getLink; ProfileBase assigns its arrays by reference, so the copy shares the
     * tangent, point and weight arrays with this instance.
     */
    SphereSurface(SphereSurface source) {
        super(source);
    }

    @Override
    public CurveDrawable getLink() {
        return new ArcCurveDrawable(new SphereSurface(this));
    }

    @Override
    public byte getTypeCode() {
        return HandleParser.toTypeCode(69);
    }

}
