/*
 * Handles extruded-surface entities: it reports EXTRUDEDSURFACE and inherits plane-body
 * preparation and transform lookup.
 */
package com.belvovio.comparison.internal.c.a.cd.f.surfaces;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;

public class ExtrudedSurfaceHandler extends SurfaceEntityHandler {
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.EXTRUDEDSURFACE;
    }

}
