/*
 * Reads a plane surface like PlaneSurfaceData, but with strings taken from a string table.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.imaging.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPlaneSurface;

public class PlaneSurfaceEntity extends PlaneSurfaceData {
    public PlaneSurfaceEntity(CadPlaneSurface entity, int format, ObjectContext context) {
        super(entity, format, context);
    }

    @Override
    public void read() {
        // The table is loaded before super.read runs, so readText, which takes its strings from
        // the table, has it ready.
        loadStringTable();
        super.read();
    }

    @Override
    public String readText() {
        return readStringFromTable();
    }

    @Override
    protected void readTrailer() {
        // Moves to the owner handle before the inherited trailer is read.
        seekToOwnerHandle();
        super.readTrailer();
    }
}
