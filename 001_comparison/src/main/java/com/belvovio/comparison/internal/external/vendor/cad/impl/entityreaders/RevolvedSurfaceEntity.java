/*
 * Extends the surface fields of PlaneSurfaceBase with two trailing values: on read they are
 * consumed and dropped, on write two zeros take their place.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.imaging.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRevolvedSurface;

public class RevolvedSurfaceEntity extends PlaneSurfaceBase {
    private CadRevolvedSurface surface;

    public RevolvedSurfaceEntity(CadRevolvedSurface entity, int format, ObjectContext context) {
        super(entity, format, context);
        this.surface = entity;
    }

    @Override
    public boolean readFields() {
        // A false result from the base fields stops here, so the two extra values are read only
        // after a successful base read.
        if (!super.readFields()) {
            return false;
        }
        // Two values that are read but not kept
        readBitLong();
        readBitLong();
        return true;
    }

    @Override
    protected boolean writeFields(CadBitStream os) {
        if (!super.writeFields(os)) {
            return false;
        }

        Writer.writeLong(0);
        Writer.writeLong(0);
        return true;
    }
}
