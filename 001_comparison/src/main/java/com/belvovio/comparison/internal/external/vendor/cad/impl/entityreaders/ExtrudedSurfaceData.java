/*
 * Pass-through layer between ExtrudedSurfaceBase and ExtrudedSurfaceReader that adds no behaviour
 * and hands the surface, offset and context straight to its parent.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.external.vendor.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadExtrudedSurface;

public class ExtrudedSurfaceData extends ExtrudedSurfaceBase {
    public ExtrudedSurfaceData(CadExtrudedSurface extrudedSurface, int offset, ObjectContext context) {
        super(extrudedSurface, offset, context);
    }
}
