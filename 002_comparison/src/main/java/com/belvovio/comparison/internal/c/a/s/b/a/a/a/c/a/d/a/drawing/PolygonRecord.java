/*
 * Parses a record that warps a bitmap into three points: bounds, three destination points, a
 * source rectangle with its transform, a color and flags, then two origin/flags/offset groups that
 * locate two BmpImage bitmaps. Offsets count from 8 bytes before startIndex, and all four spans
 * are range-checked before any decoding. After the bitmaps are read, the source rectangle's
 * corners are mapped through the transform. renderRecord then passes the first bitmap, the three
 * points and the mapped corners to drawImageWarped, so parse must run before rendering.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.drawing;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.bmp.BmpImage;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.io.IOException;

public final class PolygonRecord extends BaseRecord {
    Rectangle bounds;
    Point[] points;
    Rectangle rect;
    Point2D[] mappedPoints;

    AffineTransform matrix;
    Color color;
    int flags;
    BmpImage image;

    Point origin;
    int flags2;
    BmpImage image2;

    /**
     * Allocates the three point slots that parse fills in order; they stay null until parse runs.
     */
    public PolygonRecord() {
        points = new Point[3];
    }

    @Override
    public void parse(byte[] binaryData, int startIndex, int length) throws WmfException, IOException {
        int start = startIndex - 8;

        bounds = BinaryReader.readRectangle(binaryData, startIndex);
        startIndex += 4 * 4;

        // Three points of 8 bytes each take 24 bytes, which leaves startIndex 40 bytes past where
        // the bounds began.
        for (int i = 0; i < 3; i++) {
            points[i] = BinaryReader.readPoint(binaryData, startIndex);
            startIndex += 2 * 4;
        }

        Point piRectLocation = BinaryReader.readPoint(binaryData, startIndex);
        startIndex += 8;

        Dimension piRectSize = BinaryReader.readDimension(binaryData, startIndex);
        startIndex += 8;

        rect = new Rectangle(piRectLocation, piRectSize);

        matrix = BinaryReader.readAffineTransform(binaryData, startIndex);
        startIndex += 6 * 4;

        color = BinaryReader.readColor(binaryData, startIndex);
        startIndex += 4;

        flags = BinaryReader.readInt(binaryData, startIndex);
        startIndex += 4;

        int offsetSrc = BinaryReader.readInt(binaryData, startIndex);
        startIndex += 4;

        int lengthHeader = BinaryReader.readInt(binaryData, startIndex);
        startIndex += 4;

        int offsetInfo = BinaryReader.readInt(binaryData, startIndex);
        startIndex += 4;

        int lengthInfo = BinaryReader.readInt(binaryData, startIndex);
        startIndex += 4;

        origin = BinaryReader.readPoint(binaryData, startIndex);
        startIndex += 8;

        flags2 = BinaryReader.readInt(binaryData, startIndex);
        startIndex += 4;

        int offsetSrc2 = BinaryReader.readInt(binaryData, startIndex);
        startIndex += 4;

        int lengthHeader2 = BinaryReader.readInt(binaryData, startIndex);
        startIndex += 4;

        int offsetInfo2 = BinaryReader.readInt(binaryData, startIndex);
        startIndex += 4;

        int lengthInfo2 = BinaryReader.readInt(binaryData, startIndex);
        startIndex += 4;

        // Equals startIndex + length. Each span must end at or before both this value and the
        // array length; e.g. record end 300 with a span at 280 of size 30 fails.
        long recordEnd = (long) start + 8 + length;
        checkRange(binaryData, recordEnd, (long) start + offsetSrc, lengthHeader);
        checkRange(binaryData, recordEnd, (long) start + offsetInfo, lengthInfo);
        checkRange(binaryData, recordEnd, (long) start + offsetSrc2, lengthHeader2);
        checkRange(binaryData, recordEnd, (long) start + offsetInfo2, lengthInfo2);

        int imageIndex = start + offsetSrc;

        image = new BmpImage();
        image.readFromBuffer(binaryData, imageIndex, lengthHeader, start + offsetInfo, lengthInfo);

        imageIndex = start + offsetSrc2;

        image2 = new BmpImage();
        image2.readFromBuffer(binaryData, imageIndex, lengthHeader2, start + offsetInfo2, lengthInfo2);

        // upper-left, upper-right and lower-left corners of the source rectangle, mapped by the transform
        mappedPoints = new Point2D[]
                {
                        new Point2D.Float(rect.x, rect.y),
                        new Point2D.Float(rect.x + rect.width, rect.y),
                        new Point2D.Float(rect.x, rect.y + rect.height)
                };

        // Transforms the three corners in place, overwriting each one; with rect 0,0,10,5 and a
        // matrix scaling by 2, the corners become (0,0), (20,0) and (0,10).
        matrix.transform(mappedPoints, 0, mappedPoints, 0, 3);
    }

    /**
     * Throws IOException when offset or size is negative or when offset+size exceeds min(array
     * length, record end); long arithmetic prevents int overflow in the sum.
     */
    private static void checkRange(byte[] data, long recordEnd, long offset, long size) throws IOException {
        long end = Math.min(data.length, recordEnd);
        if (offset < 0 || size < 0 || offset + size > end) {
            throw new IOException("Bitmap data exceeds record bounds");
        }
    }

    @Override
    public int getType() {
        return 79;
    }

    /**
     * Draws through the renderer with no composite or state change around it; image and
     * mappedPoints are null before parse, so an unparsed record fails here.
     */
    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int playCount) throws WmfException {
        renderer.drawImageWarped(image.getImage(), points, mappedPoints);
    }
}
