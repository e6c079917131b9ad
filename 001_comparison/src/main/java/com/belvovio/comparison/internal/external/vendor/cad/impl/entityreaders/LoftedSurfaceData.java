/*
 * Pass-through layer between LoftedSurfaceBase and LoftedSurfaceReader that adds no behaviour and
 * forwards the surface, offset and context unchanged.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.external.vendor.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLoftedSurface;

public class LoftedSurfaceData extends LoftedSurfaceBase {
        public LoftedSurfaceData(CadLoftedSurface sweptSurface, int offset, ObjectContext context) {
            super(sweptSurface, offset, context);
        }
    }
