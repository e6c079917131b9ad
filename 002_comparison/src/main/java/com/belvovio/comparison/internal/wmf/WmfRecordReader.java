/*
 * Reads the 16-bit operand shapes of metafile records on top of BinaryReader: shorts widened to
 * ints, points, sizes, rectangles in several field orders, colours and counted point lists. The
 * player creates one over the source stream, and every handler reads through it in the order the
 * record stores its fields.
 */
package com.belvovio.comparison.internal.wmf;

import com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2;
import com.belvovio.comparison.internal.c.a.pd.e.graphics.FontEngineKind;
import com.belvovio.comparison.internal.c.a.pd.e.runtime.system.ArrayFactory;
import com.belvovio.comparison.internal.c.a.pd.e.text.PointPosition;

public class WmfRecordReader extends com.belvovio.comparison.internal.c.a.pd.e.io.BinaryReader {
    WmfRecordReader(com.belvovio.comparison.internal.c.a.pd.e.io.FileSpec stream) {
        super(stream);
    }

    /**
     * Each signed short is sign-extended into the int array, so 0xffff is stored as -1.
     */
    int[] readShortArray(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++)
            values[i] = super.readInt16();
        return values;
    }

    /**
     * Always consumes length bytes but decodes only up to the first zero byte; with no zero byte,
     * all of them are decoded.
     */
    java.lang.String readEncodedString(int length, PointPosition decoder) {
        byte[] bytes = super.readRawBytes(length);

        int end = 0;
        for (; ((end < length) && (bytes[end] != 0)); end++);
        return decoder.getString(bytes, 0, end);
    }

    /**
     * The stream holds y before x, unlike readPointArray, which reads x first.
     */
    com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2 readShortPoint() {
        short y = super.readInt16();
        short x = super.readInt16();
        return new com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2(x, y);
    }

    /**
     * The stream holds height before width.
     */
    com.belvovio.comparison.internal.c.a.pd.e.drawing.FontMetrics2 readShortSize() {
        short height = super.readInt16();
        short width = super.readInt16();
        return new com.belvovio.comparison.internal.c.a.pd.e.drawing.FontMetrics2(width, height);
    }

    com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics readRectangle() {
        int[] values = readShortArray(4);
        return com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics.fromLTRB(values[0], values[1], values[2], values[3]);
    }

    /**
     * Takes the four shorts in reverse: stream values 1, 2, 3, 4 give left 4, top 3, right 2,
     * bottom 1.
     */
    com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics readReversedRect() {
        int[] values = readShortArray(4);
        return com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics.fromLTRB(values[3], values[2], values[1], values[0]);
    }

    /**
     * Reverses the shorts into the GlyphMetrics constructor, which callers use as x, y, width,
     * height. Stream values 10, 20, 3, 4 give x 4, y 3, width 20, height 10.
     */
    com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics readFlippedRect() {
        int[] values = readShortArray(4);
        return new com.belvovio.comparison.internal.c.a.pd.e.drawing.GlyphMetrics(values[3], values[2], values[1], values[0]);
    }

    /**
     * Three colour bytes in red, green, blue order; the fourth byte is read and dropped.
     */
    FontEngineKind readRgbValue() {
        int red = super.readByte() & 0xff;
        int green = super.readByte() & 0xff;
        int blue = super.readByte() & 0xff;
        super.readByte();
        return new FontEngineKind(red, green, blue);
    }

    com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2[] readCountedPointArray() {
        return readPointArray(super.readUInt16() & 0xffff);
    }

    com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2[] readPointArray(int count) {
        com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2[] points = ArrayFactory.createArray(Point2.class, count);
        for (int i = 0; i < count; i++) {
            short x = super.readInt16();
            short y = super.readInt16();
            points[i] = new Point2(x, y);
        }
        return points;
    }

    /**
     * Reads the row count, then every per-row count, then each row's points in turn.
     */
    com.belvovio.comparison.internal.c.a.pd.e.drawing.Point2[][] readPointMatrixShort() {
        int rowCount = super.readUInt16();
        Point2[][] matrix = new Point2[rowCount & 0xffff][];
        int[] counts = readShortArray(rowCount & 0xffff);
        for (int i = 0; i < (rowCount & 0xffff); i++)
            matrix[i] = readPointArray(counts[i]);
        return matrix;
    }
}
