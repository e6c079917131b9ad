/*
 * Reads the plane-surface fields that follow the solid data handled by AcisSolidReader: a modeler
 * format version and isoline counts in U and V, each a bit short. None of these are read when the
 * parent read fails.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.cad.objectreaders.AcisSolidReader;
import com.belvovio.comparison.internal.external.vendor.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPlaneSurface;

public class PlaneSurfaceBase extends AcisSolidReader {
    private   CadPlaneSurface planeSurface;

    public PlaneSurfaceBase(CadPlaneSurface planeSurface, int offset, ObjectContext context) {
        super(planeSurface, offset, context);
        this.planeSurface = planeSurface;
    }

    @Override
    public boolean readObjectData() {
        if(!super.readObjectData())
            return false;
        planeSurface.setModelerFormatVersion(readBitShort());
        planeSurface.setCountIsolinesU(readBitShort());
        planeSurface.setCountIsolinesV(readBitShort());
        return true;
    }
}
