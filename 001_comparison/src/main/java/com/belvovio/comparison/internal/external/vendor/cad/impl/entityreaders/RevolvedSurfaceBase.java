/*
 * Pass-through layer between RevolvedSurfaceEntity and RevolvedSurfaceReader that adds no
 * behaviour and forwards the surface, offset and context unchanged.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.external.vendor.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRevolvedSurface;

public class RevolvedSurfaceBase extends RevolvedSurfaceEntity {
    public RevolvedSurfaceBase(CadRevolvedSurface revolvedSurface, int offset, ObjectContext context) {
        super(revolvedSurface, offset, context);
    }
}
