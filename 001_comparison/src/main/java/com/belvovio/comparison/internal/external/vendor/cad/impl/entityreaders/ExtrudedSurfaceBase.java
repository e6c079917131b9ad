/*
 * Reads and writes the extruded-surface fields that follow the plane-surface data: a class id
 * stored as a bit long and a sweep vector of three bit doubles, in that order both ways. Each
 * direction first delegates to the parent and stops if that fails.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.external.vendor.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadExtrudedSurface;

public class ExtrudedSurfaceBase extends PlaneSurfaceBase {

    private final CadExtrudedSurface extrudedSurface;

    public ExtrudedSurfaceBase(CadExtrudedSurface extrudedSurface, int offset, ObjectContext context) {
        super(extrudedSurface, offset, context);
        this.extrudedSurface = extrudedSurface;
    }

    @Override
    public boolean readObjectData() {
        if(!super.readObjectData())
            return false;

        long baseOffset = this.getOffset();
        long baseOwnerHandle = this.getOwnerHandle();

        // Read order must match writeObjectData below, class id first, or every later field is
        // misaligned.
        extrudedSurface.setClassId(this.readBitLong());
        readBitDouble3(extrudedSurface.getSweepVector());
        return true;
    }


    @Override
    protected boolean writeObjectData(CadBitStream bitStream)
    {
        if(!super.writeObjectData(bitStream))
            return false;

        Writer.writeBitLong(extrudedSurface.getClassId());
        Writer.writeBitDouble3(extrudedSurface.getSweepVector());
        return true;
    }
}
