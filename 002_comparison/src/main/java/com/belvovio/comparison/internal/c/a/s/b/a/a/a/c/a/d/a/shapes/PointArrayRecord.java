/*
 * Abstract base for records that carry a bounding rectangle followed by a counted list of points.
 * parse fills bounds and points for subclasses to draw.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * Base class for records containing array of points
 */
public abstract class PointArrayRecord extends BaseRecord {
    /**
     * Defines position of the record.
     */
    Rectangle bounds;

    Point[] points;

    /**
     * Reads structure data from stream
     *
     * @throws WmfException Metafile read error
     */
    @Override
    public void parse(byte[] reader, int offset, int size)
            throws WmfException, IOException {
        this.bounds = BinaryReader.readRectangle(reader, offset);
        offset += 16;

        int pointCount = BinaryReader.readInt(reader, offset);
        offset += 4;

        // array of points follows
        if (pointCount < 0 || (long) pointCount * 4 > size - 20) {
            throw new IOException("Error reading points");
        }

        this.points = new Point[pointCount];
        for (int i = 0; i < pointCount; ++i, offset += 4) {
            this.points[i] = BinaryReader.readShortPoint(reader, offset);
        }
    }
}
