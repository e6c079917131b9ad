/*
 * Reads an open polyline with a full X/Y/Z triple for each point and draws it through
 * PolylineBase.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class SpatialPolyline extends PolylineBase {
    @Override
    protected int readSize(IntermediateForm form, FieldDecoder decoder) {
        // One X/Y/Z triple per point from field 3.
        return 2 + 3 * super.readSize(form, decoder);
    }

    @Override
    protected void readPoints(IntermediateForm form) {
        // Point i reads fields 3+3i to 5+3i, so with 2 points the last field is 8, which equals
        // 2+3·2 from readSize.
        for (int index = 0; index < pointCount; index++) {
            final double x = reader.getRealField(form, 3 + index * 3);
            final double y = reader.getRealField(form, 4 + index * 3);
            final double z = reader.getRealField(form, 5 + index * 3);
            points[index] = new HomogeneousPoint(x, y, z);
        }
    }
}
