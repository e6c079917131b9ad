/*
 * Reads an open polyline whose points share one Z from field 3, followed by an X/Y pair per point.
 * It has the same layout as ClosedPolyline, but PolylineBase draws it without repeating the first
 * point.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class PlanarPolyline extends PolylineBase {
    @Override
    protected int readSize(IntermediateForm form, FieldDecoder decoder) {
        // Field 3 holds the shared Z, then one X/Y pair per point.
        return 3 + 2 * super.readSize(form, decoder);
    }

    @Override
    protected void readPoints(IntermediateForm form) {
        // Point i reads fields 4+2i and 5+2i, so with pointCount 3 the last pair is fields 8 and
        // 9, matching the size 3+2·3 = 9.
        final double z = reader.getRealField(form, 3);
        for (int index = 0; index < pointCount; index++) {
            final double x = reader.getRealField(form, 4 + index * 2);
            final double y = reader.getRealField(form, 5 + index * 2);
            points[index] = new HomogeneousPoint(x, y, z);
        }
    }
}
