/*
 * Builds on the flag variant by loading the string table before the base read runs. The table is
 * therefore ready before any field is consumed.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSpatialFilter;
import com.belvovio.comparison.internal.shared.engines.cad.impl.context.ObjectContext;

public class SpatialFilterGuardedReader extends SpatialFilterFlagReader {
    public SpatialFilterGuardedReader(CadSpatialFilter page, int objectType, ObjectContext ctx) {
        super(page, objectType, ctx);
    }

    @Override
    public void read() {
        this.loadStringTable();
        super.read();
    }
}
