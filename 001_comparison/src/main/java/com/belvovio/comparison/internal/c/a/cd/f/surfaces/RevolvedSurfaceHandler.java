/*
 * Handles revolved-surface entities: it reports REVOLVEDSURFACE and applies the revolved surface
 * to a Body record during preparation.
 */
package com.belvovio.comparison.internal.c.a.cd.f.surfaces;

import com.belvovio.comparison.internal.c.a.cd.f.bodies.Body;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.cad.brep.topology.CadObjectRecord;
import com.belvovio.comparison.internal.c.a.cd.f.typeutils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRevolvedSurface;

public class RevolvedSurfaceHandler extends SurfaceEntityHandler {
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.REVOLVEDSURFACE;
    }

    @Override
    protected void prepareEntity(CadObjectRecord entity, CadEntityBase cadEntity) {
        // The exact runtime class must be Body, so subclasses are skipped. super is not called, so
        // the inherited PlaneBody preparation never runs for this handler. cadEntity must then be
        // a CadRevolvedSurface, or the cast throws.
        if (ObjectUtils.getType(entity) == TypeUtils.typeOf(Body.class)) {
            ((Body)entity).applyRevolved((CadRevolvedSurface)cadEntity);
        }
    }
}
