/*
 * Parses several polygons that share one point block. The layout is a bounding rectangle, a
 * polygon count, a total point count, one 4-byte count per polygon, then all 8-byte points in
 * order. A first pass sizes each polygon's array from its count, and a second pass fills them. All
 * counts must therefore be consumed before any point is read, since the points start right after
 * the last count.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

public abstract class PolyPolyDoubleRecord extends BaseRecord {
    Rectangle bounds;
    int totalPoints;
    Point[][] polyPoints;

    @Override
    public void parse(byte[] data, int offset, int length) throws WmfException, IOException {
        bounds = BinaryReader.readRectangle(data, offset);
        offset += 8 * 2;
        int numOfPolygons = BinaryReader.readInt(data, offset);
        offset += 4;
        totalPoints = BinaryReader.readInt(data, offset);
        offset += 4;

        // The header takes 24 bytes, then each polygon count needs 4 bytes and each point 8.
        // Example: 2 polygons with 6 points need 8 + 48 = 56 bytes, so length must be at least 80.
        // Long arithmetic keeps the sum from overflowing.
        if (numOfPolygons < 0 || totalPoints < 0
                || (long) numOfPolygons * 4 + (long) totalPoints * 8 > length - 2 * 8 - 4 - 4) {
            throw new IOException("Can't read PolyPoly");
        }

        polyPoints = new Point[numOfPolygons][];

        int readPointCount = 0;
        for (int i = 0; i < numOfPolygons; i++) {
            int polyPointCount = BinaryReader.readInt(data, offset);
            offset += 4;

            // Comparing against the points still unassigned, rather than adding to the total,
            // keeps the sum from overflowing. It also rejects any polygon that would claim more
            // than totalPoints.
            if (polyPointCount < 0 || polyPointCount > totalPoints - readPointCount) {
                throw new IOException("Can't read PolyPoly");
            }

            polyPoints[i] = new Point[polyPointCount];
            readPointCount += polyPointCount;
        }

        // Counts that sum to less than totalPoints are rejected too. This way the point block read
        // below is exactly the size that was checked against length.
        if (readPointCount != totalPoints) {
            throw new IOException("Can't read PolyPoly");
        }

        // offset now sits just past the last polygon count, where the points begin.
        for (int i = 0; i < polyPoints.length; i++) {
            for (int j = 0; j < polyPoints[i].length; j++) {
                polyPoints[i][j] = BinaryReader.readPoint(data, offset);
                offset += 8;
            }
        }
    }
}
