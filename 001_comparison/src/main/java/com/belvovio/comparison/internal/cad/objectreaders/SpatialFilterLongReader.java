/*
 * Spatial filter reader variant that reads and discards one raw long after the extended data,
 * before the reactor count is read.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSpatialFilter;
import com.belvovio.comparison.internal.shared.engines.cad.impl.context.ObjectContext;

public class SpatialFilterLongReader extends SpatialFilterObjectReader {
    public SpatialFilterLongReader(CadSpatialFilter page, int objectType, ObjectContext ctx) {
        super(page, objectType, ctx);
    }

    @Override
    protected void readExtraHeader() {
        this.readRowLong();
    }
}
