/*
 * Parses a fixed 120-byte block: bounds, a destination rectangle, an opcode, an origin, a
 * transform, a color and flags, followed by two groups of origin, flags and two offset/length
 * pairs. Each group locates one BmpImage bitmap. Offsets count from the point 8 bytes before
 * startIndex. All four spans are range-checked against both the array and the record end before
 * either bitmap is decoded, so a bad offset fails with IOException instead of reading outside the
 * record.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.drawing;

import com.belvovio.comparison.internal.bmp.BmpImage;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.IOException;

public final class DualImageRecord extends BaseRecord {
    Rectangle bounds;
    Rectangle destRect;
    int opcode;
    Point origin;
    AffineTransform matrix;
    Color color;
    int flags;
    BmpImage image;

    Point origin2;
    int flags2;
    BmpImage image2;

    @Override
    public void parse(byte[] binaryData, int startIndex, int length) throws WmfException, IOException {
        // Offsets stored in the record count from here, 8 bytes before startIndex; e.g. startIndex
        // 8 gives start 0, so offsetSrc 120 points at byte 120.
        int start = startIndex - 8;

        bounds = BinaryReader.readRectangle(binaryData, startIndex);
        startIndex += 4 * 4;

        Point destLocation = BinaryReader.readPoint(binaryData, startIndex);
        startIndex += 8;

        Dimension destSize = BinaryReader.readDimension(binaryData, startIndex);
        startIndex += 8;

        destRect = new Rectangle(destLocation, destSize);

        opcode = BinaryReader.readInt(binaryData, startIndex);
        startIndex += 4;

        origin = BinaryReader.readPoint(binaryData, startIndex);
        startIndex += 8;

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

        origin2 = BinaryReader.readPoint(binaryData, startIndex);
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

        // Equals startIndex + length because start is 8 less; with startIndex 8 and length 200 the
        // record ends at 208. Long arithmetic keeps the sum from overflowing.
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
    }

    /**
     * Rejects a span that starts below zero, has a negative size or runs past the smaller of the
     * array length and the record end. With a 300-byte array, record end 208, offset 150 and size
     * 60, the end is 210 > 208, so it throws. The sums are long, so two large ints cannot wrap to
     * a small value.
     */
    private static void checkRange(byte[] data, long recordEnd, long offset, long size) throws IOException {
        long end = Math.min(data.length, recordEnd);
        if (offset < 0 || size < 0 || offset + size > end) {
            throw new IOException("Bitmap data exceeds record bounds");
        }
    }

    @Override
    public int getType() {
        return 78;
    }
}
