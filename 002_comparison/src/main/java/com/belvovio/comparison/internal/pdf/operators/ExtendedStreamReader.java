/*
 * Reads structures with 32-bit coordinates from a FileSpec-backed BinaryReader: points, sizes,
 * rectangles, point lists, transforms and two-byte strings. Every array read runs its count
 * through checkCount first, which rejects negative counts and counts whose byte size exceeds the
 * bytes left. A bad count therefore throws ParserException before any array is allocated. The
 * counted variants read a 32-bit count immediately before the elements.
 */
package com.belvovio.comparison.internal.pdf.operators;

import com.belvovio.comparison.internal.engine.core.pdf.runtime.drawing.ColorDescriptor;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.drawing.Point2;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.drawing.Size;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.graphics.Color;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.graphics.Matrix;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.interop.CssUtils;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.io.BinaryReader;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.io.FileSpec;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.system.base.ArrayHelper;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.system.base.ParserException;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.text.PointPosition;

class ExtendedStreamReader extends BinaryReader {
    /**
     * Kept next to the base reader so that checkCount can compare a requested size with the
     * stream's length and position.
     */
    private final FileSpec source;

    ExtendedStreamReader(FileSpec stream) {
        super(stream);
        this.source = stream;
    }

    /**
     * The product is computed as a long, so a count such as 1,000,000,000 with element size 4
     * cannot wrap around to a small int. With 10 bytes left, count 3 with element size 4 (12
     * bytes) throws.
     */
    private int checkCount(int count, int elementSize) {
        long remaining = this.source.getLength() - this.source.getPosition();
        if (count < 0 || (long) count * elementSize > remaining) {
            throw new ParserException("Invalid element count.");
        }
        return count;
    }

    int[] readCountedIntArray() {
        return readIntArray(readInt32());
    }

    int[] readIntArray(int count) {
        int[] values = new int[checkCount(count, 4)];
        for (int i = 0; i < count; i++) {
            values[i] = readInt32();
        }
        return values;
    }

    int[] readShortArray(int count) {
        int[] values = new int[checkCount(count, 2)];
        for (int i = 0; i < count; i++) {
            values[i] = readInt16();
        }
        return values;
    }

    /**
     * length counts two-byte units, and all length * 2 bytes are always consumed. For example,
     * length 3 whose second unit is zero gives end 2, so only the first unit is decoded although
     * six bytes were read.
     */
    String readString(int length) {
        int byteCount = length * 2;
        byte[] bytes = readBytes(byteCount);
        int end = 0;
        // Stops at the first two-byte zero terminator.
        for (int i = 0; i < byteCount; i += 2) {
            if (CssUtils.castToInt(Byte.valueOf(bytes[i]), 6) == 0 && CssUtils.castToInt(Byte.valueOf(bytes[i + 1]), 6) == 0) {
                break;
            }
            end += 2;
        }
        return PointPosition.getUnicode().getString(bytes, 0, end);
    }

    /**
     * x first, then y, each as a 32-bit value.
     */
    Point2 readPoint() {
        int x = readInt32();
        return new Point2(x, readInt32());
    }

    Size readSize() {
        int width = readInt32();
        return new Size(width, readInt32());
    }

    /**
     * Four 32-bit values in left, top, right, bottom order.
     */
    ColorDescriptor readColor() {
        return ColorDescriptor.fromLtrb(readInt32(), readInt32(), readInt32(), readInt32());
    }

    /**
     * Red, green and blue bytes in that order; the fourth byte is consumed and ignored.
     */
    Color readColorValues() {
        int red = CssUtils.castToInt(readByte(), 6);
        int green = CssUtils.castToInt(readByte(), 6);
        int blue = CssUtils.castToInt(readByte(), 6);
        readByte();
        return new Color(red, green, blue);
    }

    Point2[] readPointArray() {
        return readPointArrayOf(readInt32());
    }

    /**
     * Element size 8 covers two 32-bit coordinates per point.
     */
    Point2[] readPointArrayOf(int count) {
        checkCount(count, 8);
        Point2[] points = (Point2[]) ArrayHelper.unwrap(ArrayHelper.createInstance(CssUtils.typeOf(Point2.class), count));
        for (int i = 0; i < count; i++) {
            points[i] = new Point2(readInt32(), readInt32());
        }
        return points;
    }

    Point2[] readShortPointArray() {
        return readShortPointArrayOf(readInt32());
    }

    /**
     * Element size 4 covers two 16-bit coordinates per point.
     */
    Point2[] readShortPointArrayOf(int count) {
        checkCount(count, 4);
        Point2[] points = (Point2[]) ArrayHelper.unwrap(ArrayHelper.createInstance(CssUtils.typeOf(Point2.class), count));
        for (int i = 0; i < count; i++) {
            points[i] = new Point2(readInt16(), readInt16());
        }
        return points;
    }

    /**
     * Layout: a polygon count, an ignored 32-bit value, each polygon's count, and then every
     * polygon's points in order. Each inner count is checked again when its points are read.
     */
    Point2[][] readNestedPointArrays() {
        int count = readInt32();
        readInt32();
        Point2[][] points = new Point2[checkCount(count, 4)][];
        int[] counts = readIntArray(count);
        for (int i = 0; i < count; i++) {
            points[i] = readPointArrayOf(counts[i]);
        }
        return points;
    }

    /**
     * Same layout as readNestedPointArrays, but with 16-bit coordinates.
     */
    Point2[][] readNestedShortPointArrays() {
        int count = readInt32();
        readInt32();
        Point2[][] points = new Point2[checkCount(count, 4)][];
        int[] counts = readIntArray(count);
        for (int i = 0; i < count; i++) {
            points[i] = readShortPointArrayOf(counts[i]);
        }
        return points;
    }

    /**
     * Six floats in stream order become the matrix arguments in that same order.
     */
    Matrix readAffineTransform() {
        return new Matrix(readSingle(), readSingle(), readSingle(), readSingle(), readSingle(), readSingle());
    }

    /**
     * One byte per element, so the check uses element size 1.
     */
    int[] readSignedIntArray(int count) {
        int[] values = new int[checkCount(count, 1)];
        for (int i = 0; i < count; i++) {
            values[i] = CssUtils.castToInt(readByte(), 6);
        }
        return values;
    }
}
