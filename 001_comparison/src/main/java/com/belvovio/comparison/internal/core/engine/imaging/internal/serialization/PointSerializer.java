/*
 * Reads a point as two consecutive floats into a new PointData, X first and then Y.
 */
package com.belvovio.comparison.internal.core.engine.imaging.internal.serialization;

import com.belvovio.comparison.internal.core.engine.imaging.internal.io.SegmentationReader;
import com.belvovio.comparison.internal.core.engine.imaging.formats.vector.drawing.objects.PointData;

public final class PointSerializer {
    private PointSerializer() {
    }

    public static PointData readPointData(SegmentationReader reader) {
        PointData pointData = new PointData();
        // The stream fixes this order: swapping these two reads would transpose every point.
        pointData.setX(reader.readFloat());
        pointData.setY(reader.readFloat());
        return pointData;
    }
}
