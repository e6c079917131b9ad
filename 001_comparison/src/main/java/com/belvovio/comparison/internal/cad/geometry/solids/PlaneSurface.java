/*
 * SurfaceBase subtype with no drawable: getLink returns null, and getTypeCode returns what
 * HandleParser.toTypeCode gives for the constant 84.
 */
package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.c.a.cd.f.drawable.CurveDrawable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class PlaneSurface extends SurfaceBase {

    @Override
    public CurveDrawable getLink() {
        return null;
    }

    @Override
    public byte getTypeCode() {
        return HandleParser.toTypeCode(84);
    }

}
