/*
 * Handles swept-surface entities: it reports SWEPTSURFACE and, during preparation, adds swept-body
 * handling on top of the inherited plane-body handling.
 */
package com.belvovio.comparison.internal.c.a.cd.f.surfaces;

import com.belvovio.comparison.internal.c.a.cd.f.bodies.SweptBody;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.cad.brep.topology.CadObjectRecord;
import com.belvovio.comparison.internal.c.a.cd.f.typeutils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSweptSurface;

public class SweptSurfaceHandler extends SurfaceEntityHandler {
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.SWEPTSURFACE;
    }

    @Override
    protected void prepareEntity(CadObjectRecord entity, CadEntityBase cadEntity) {
        // Calling the base first keeps the PlaneBody case working for this handler as well.
        super.prepareEntity(entity, cadEntity);
        // The exact runtime class must be SweptBody, so subclasses are skipped; cadEntity must
        // then be a CadSweptSurface, or the cast throws.
        if (ObjectUtils.getType(entity) == TypeUtils.typeOf(SweptBody.class)) {
            ((SweptBody)entity).applySwept((CadSweptSurface)cadEntity);
        }
    }
}
