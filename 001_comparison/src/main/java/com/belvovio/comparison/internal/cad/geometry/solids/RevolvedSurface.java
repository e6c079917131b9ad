/*
 * ProfileBase subtype whose getLink wraps a new copy of itself in an ArcCurveDrawable, and whose
 * type code is HandleParser's conversion of 101.
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.drawable.ArcCurveDrawable;
import com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class RevolvedSurface extends ProfileBase {

    public RevolvedSurface() {
        super();
    }

    /**
     * Used by getLink; ProfileBase assigns its tangent, point and weight arrays by reference, so
     * the copy shares them with this instance.
     */
    RevolvedSurface(RevolvedSurface source) {
        super(source);
    }

    @Override
    public CurveDrawable getLink() {
        return new ArcCurveDrawable(new RevolvedSurface(this));
    }

    @Override
    public byte getTypeCode() {
        return HandleParser.toTypeCode(101);
    }

}
