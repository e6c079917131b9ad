/*
 * Edge shape with no drawable: getLink returns null, and getTypeCode returns what
 * HandleParser.toTypeCode gives for the constant 124.
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class LinearEdge extends CoordinateShape {

    @Override
    public CurveDrawable getLink() {
        return null;
    }

    @Override
    public byte getTypeCode() {
        return HandleParser.toTypeCode(124);
    }

}
