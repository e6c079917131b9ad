/*
 * Reads a line geometry: the PointsIndex child becomes an int array of point indices, and the
 * Points child becomes line segments. Because it extends Deformer, the superclass constructor
 * first scans connections for skin and blend-shape records. Negative indices are counted during
 * the read, and the value source is disposed in a finally block once the indices are read.
 */
package com.belvovio.comparison.internal.fbx.scene2;

import com.belvovio.comparison.internal.fbx.properties.ValueSource;
import com.belvovio.comparison.internal.imaging.engine.threed.framework.readers.ValueReader;

class LineGeometry extends Deformer {
    private int[] pointIndices;
    private com.belvovio.comparison.internal.imaging.engine.threed.framework.geometry.LineSegment[] segments;

    public final int[] getPointIndices() {
        return pointIndices;
    }

    private void setPointIndices(int[] value) {
        pointIndices = value;
    }

    private void setSegments(com.belvovio.comparison.internal.imaging.engine.threed.framework.geometry.LineSegment[] value) {
        segments = value;
    }

    public LineGeometry(ObjectRecord record, String id) {
        super(record, id);

        int importantPointCount = 0;

        ValueSource indices = ValueReader.readValues(getNode().findChild("PointsIndex"));

        try {
            // The array length comes from the source, and the loop fills every slot in order.
            setPointIndices(new int[indices.getLength()]);

            int lastIndex = 0;

            for (int N = 0; N < indices.getLength(); N++) {
                // Each value is cast to Integer and unboxed, so a value of another type throws
                // ClassCastException.
                final int index = (Integer) indices.next();
                getPointIndices()[N] = index;
                lastIndex = index;
                if (index < 0) {
                    ++importantPointCount;
                }
            }
            // a negative last index is counted once more
            if (getPointIndices().length > 0 && lastIndex < 0) {
                ++importantPointCount;
            }
        } finally {
            if (indices != null) {
                indices.dispose();
            }
        }

        setSegments(ValueReader.readSegments(getNode().findChild("Points")));
    }
}
