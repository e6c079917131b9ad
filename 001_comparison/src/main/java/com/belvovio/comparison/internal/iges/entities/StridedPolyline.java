/*
 * Reads a polyline whose points each take six fields, keeps only the first three of each as X, Y,
 * Z, and draws it through PolylineBase.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class StridedPolyline extends PolylineBase {
    @Override
    protected int readSize(IntermediateForm form, FieldDecoder decoder) {
        // Six fields per point from field 3.
        return 2 + 6 * super.readSize(form, decoder);
    }

    @Override
    protected void readPoints(IntermediateForm form) {
        for (int index = 0; index < pointCount; index++) {
            // Point i starts at field 3+6i and the three fields after its Z are skipped. With 2
            // points, point 1 reads fields 9–11 and the record ends at field 14 = 2+6·2.
            final int offset = 3 + index * 6;
            final double x = reader.getRealField(form, offset);
            final double y = reader.getRealField(form, offset + 1);
            final double z = reader.getRealField(form, offset + 2);
            points[index] = new HomogeneousPoint(x, y, z);
        }
    }
}
