/*
 * Pass-through layer over PlaneSurfaceBase that adds no behaviour and forwards the surface,
 * starting offset and context unchanged.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.external.vendor.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPlaneSurface;

public class PlaneSurfaceData extends PlaneSurfaceBase {
    public PlaneSurfaceData(CadPlaneSurface planeSurface, int offset, ObjectContext context) {
        super(planeSurface, offset, context);
    }
}
