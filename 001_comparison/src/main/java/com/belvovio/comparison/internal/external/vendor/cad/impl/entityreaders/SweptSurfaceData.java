/*
 * Pass-through layer between SweptSurfaceBase and SweptSurfaceReader that adds no behaviour and
 * forwards the surface, offset and context unchanged.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.external.vendor.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSweptSurface;

public class SweptSurfaceData extends SweptSurfaceBase {
        public SweptSurfaceData(CadSweptSurface sweptSurface, int offset, ObjectContext context) {
            super(sweptSurface, offset, context);
        }
    }
