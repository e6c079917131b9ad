/*
 * Raster image reader for a layout that has no clipping flag: nothing is read or written for it,
 * and clipping is always reported as off.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.components.engine.cad.core.tables.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImage;

public class RasterImageNoFlagReader extends RasterImageReader {
    public RasterImageNoFlagReader(CadRasterImage entity, int startIndex, ObjectContext context) {
        super(entity, startIndex, context);
    }

    @Override
    protected boolean readClippingFlag() {
        // Consumes no bits and always returns false; writeClippingFlag writes nothing, so read and
        // write stay aligned.
        return false;
    }

    @Override
    protected void writeClippingFlag(boolean clipping) {
    }
}
