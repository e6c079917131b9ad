/*
 * Base for records holding a bounding rectangle, a point count and that many 8-byte points.
 * Subclasses add only a type id and a renderer call that consumes points.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

public abstract class PointsRecord extends BaseRecord {
    Rectangle bounds;
    Point[] points;

    @Override
    public void parse(byte[] data, int offset, int size) throws WmfException, IOException {
        bounds = BinaryReader.readRectangle(data, offset);
        offset += 8 * 2;
        int numOfPoints = BinaryReader.readInt(data, offset);
        offset += 4;
        // The 20-byte header is subtracted from size, and each point needs 8 bytes, so a size of
        // 100 allows at most 10 points. Negative counts, and products too large for the size, are
        // rejected before the array is allocated.
        if (numOfPoints < 0 || (long) numOfPoints * 8 > size - 2 * 8 - 4) {
            throw new IOException("Error reading points");
        }

        points = new Point[numOfPoints];
        for (int i = 0; i < numOfPoints; i++) {
            points[i] = BinaryReader.readPoint(data, offset);
            offset += 8;
        }
    }
}
