/*
 * Reads the 32-bit operand shapes of metafile values on top of BinaryReader: int, short and byte
 * arrays, two-byte-unit strings, points, sizes, rectangles, colours, point lists, point matrices
 * and six-float transforms. Every array read first passes its count through checkCount. That
 * rejects negative counts and counts whose bytes exceed what is left in the stream, so a corrupt
 * count raises ParserException before a large array is allocated.
 */
package com.belvovio.comparison.internal.wmf;

import com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2;
import com.belvovio.comparison.internal.c.a.pd.e.graphics.FontEngineKind;
import com.belvovio.comparison.internal.c.a.pd.e.graphics.Matrix;
import com.belvovio.comparison.internal.c.a.pd.e.runtime.system.ArrayFactory;
import com.belvovio.comparison.internal.c.a.pd.e.runtime.system.ParserException;
import com.belvovio.comparison.internal.c.a.pd.e.text.PointPosition;

public class WmfValueReader extends com.belvovio.comparison.internal.c.a.pd.e.io.BinaryReader {
    WmfValueReader(com.belvovio.comparison.internal.c.a.pd.e.io.FileSpec stream) {
        super(stream);
    }

    int[] readCountedIntArray() {
        return readInts(super.readInt32());
    }

    /**
     * The product is taken in long arithmetic so it cannot overflow. For example, 1000 points of 8
     * bytes need 8000 bytes and throw when only 4000 remain; a count of 0 always passes.
     */
    private void checkCount(int count, int elementSize) {
        long remaining = getStream().getLength() - getStream().getPosition();
        if ((count < 0) || ((long) count * elementSize > remaining))
            throw new ParserException("Invalid element count.");
    }

    int[] readInts(int count) {
        checkCount(count, 4);
        int[] values = new int[count];
        for (int i = 0; i < count; i++)
            values[i] = super.readInt32();
        return values;
    }

    int[] readShorts(int count) {
        checkCount(count, 2);
        int[] values = new int[count];
        for (int i = 0; i < count; i++)
            values[i] = super.readInt16();
        return values;
    }

    /**
     * count is in two-byte units, so count * 2 bytes are consumed. Decoding with
     * PointPosition.getUnicode() stops at the first zero pair starting at an even offset: with
     * units 0 and 1 non-zero and unit 2 zero, only 4 bytes are decoded.
     */
    java.lang.String readString(int count) {
        int byteCount = count * 2;
        byte[] bytes = super.readRawBytes(byteCount);

        int end = 0;
        for (; end < byteCount; end += 2)
            if ((bytes[end] == 0) && (bytes[end + 1] == 0))
                break;

        return PointPosition.getUnicode().getString(bytes, 0, end);
    }

    /**
     * The stream holds x before y, each as a full 32-bit value.
     */
    com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2 readPoint() {
        int x = super.readInt32();
        int y = super.readInt32();
        return new com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2(x, y);
    }

    com.belvovio.comparison.internal.c.a.pd.e.drawing.FontMetrics2 readSize() {
        int width = super.readInt32();
        int height = super.readInt32();
        return new com.belvovio.comparison.internal.c.a.pd.e.drawing.FontMetrics2(width, height);
    }

    /**
     * The stream holds left, top, right, bottom, and the rectangle is built from those edges.
     */
    com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics readRect() {
        int left = super.readInt32();
        int top = super.readInt32();
        int right = super.readInt32();
        int bottom = super.readInt32();

        return com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics.fromLTRB(left, top, right, bottom);
    }

    /**
     * Three colour bytes in red, green, blue order; the fourth byte is read and dropped.
     */
    FontEngineKind readRgbColor() {
        int red = super.readByte() & 0xff;
        int green = super.readByte() & 0xff;
        int blue = super.readByte() & 0xff;
        super.readByte();

        return new FontEngineKind(red, green, blue);
    }

    com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2[] readCountedPoints() {
        return readPoints(super.readInt32());
    }

    com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2[] readPoints(int count) {
        checkCount(count, 8);
        com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2[] points = ArrayFactory.createArray(Point2.class, count);
        for (int i = 0; i < count; i++) {
            int x = super.readInt32();
            int y = super.readInt32();
            points[i] = new com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2(x, y);
        }
        return points;
    }

    com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2[] readCountedShortPoints() {
        return readShortPoints(super.readInt32());
    }

    com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2[] readShortPoints(int count) {
        checkCount(count, 4);
        com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2[] points = ArrayFactory.createArray(Point2.class, count);
        for (int i = 0; i < count; i++) {
            short x = super.readInt16();
            short y = super.readInt16();
            points[i] = new Point2(x, y);
        }
        return points;
    }

    /**
     * Reads a row count and skips one int. The row count is checked at 4 bytes per per-row count,
     * and each row's point count is then checked at 8 bytes per point when that row is read.
     */
    com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2[][] readPointMatrix() {
        int rowCount = super.readInt32();
        super.readInt32();
        checkCount(rowCount, 4);

        com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2[][] matrix = new com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2[rowCount][];
        int[] counts = readInts(rowCount);

        for (int i = 0; i < rowCount; i++)
            matrix[i] = readPoints(counts[i]);

        return matrix;
    }

    /**
     * Same layout as readPointMatrix, except each row's points are 16-bit pairs checked at 4 bytes
     * per point.
     */
    com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2[][] readShortPointMatrix() {
        int rowCount = super.readInt32();
        super.readInt32();
        checkCount(rowCount, 4);

        com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2[][] matrix = new com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2[rowCount][];
        int[] counts = readInts(rowCount);

        for (int i = 0; i < rowCount; i++)
            matrix[i] = readShortPoints(counts[i]);

        return matrix;
    }

    /**
     * Reads six floats in the order m11, m12, m21, m22, dx, dy and passes them to Matrix in that
     * order.
     */
    Matrix readTransform() {
        float m11 = readSingle();
        float m12 = readSingle();
        float m21 = readSingle();
        float m22 = readSingle();
        float dx = readSingle();
        float dy = readSingle();

        return new Matrix(m11, m12, m21, m22, dx, dy);
    }

    /**
     * Each byte is widened as unsigned, so values range from 0 to 255.
     */
    int[] readBytes(int count) {
        checkCount(count, 1);
        int[] values = new int[count];
        for (int i = 0; i < count; i++)
            values[i] = super.readByte() & 0xff;
        return values;
    }
}
