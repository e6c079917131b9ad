/*
 * Reads structures with 16-bit coordinates for the record handlers in ContentStreamInterpreter, on
 * top of BinaryReader. Points and sizes store their second coordinate first. The three rectangle
 * readers differ in field order and in how the values are interpreted, so each handler must use
 * the one that matches its record layout. Counted point lists read a 16-bit count before their
 * elements.
 */
package com.belvovio.comparison.internal.pdf.operators;

import com.belvovio.comparison.internal.engine.core.pdf.runtime.drawing.ColorDescriptor;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.drawing.Point2;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.drawing.Size;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.graphics.Color;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.interop.CssUtils;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.io.BinaryReader;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.io.FileSpec;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.system.base.ArrayHelper;
import com.belvovio.comparison.internal.engine.core.pdf.runtime.text.PointPosition;

class StreamReader extends BinaryReader {
    StreamReader(FileSpec stream) {
        super(stream);
    }

    int[] readShortArray(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = readInt16();
        }
        return values;
    }

    /**
     * Reads exactly length bytes and decodes them up to the first zero byte. For example, length 4
     * with a zero third byte decodes two bytes.
     */
    String readString(int length, PointPosition pointPosition) {
        byte[] bytes = readBytes(length);
        int end = 0;
        for (int i = 0; i < length && CssUtils.castToInt(Byte.valueOf(bytes[i]), 6) != 0; i++) {
            end++;
        }
        return pointPosition.getString(bytes, 0, end);
    }

    /**
     * y is stored first, then x.
     */
    Point2 readPoint() {
        short y = readInt16();
        return new Point2(readInt16(), y);
    }

    /**
     * Height is stored first, then width.
     */
    Size readSize() {
        short height = readInt16();
        return new Size(readInt16(), height);
    }

    /**
     * Left, top, right, bottom in stream order.
     */
    ColorDescriptor readColor() {
        int[] values = readShortArray(4);
        return ColorDescriptor.fromLtrb(values[0], values[1], values[2], values[3]);
    }

    /**
     * Stored in reverse order (bottom, right, top, left) and rebuilt in left, top, right, bottom
     * order.
     */
    ColorDescriptor readBounds() {
        int[] values = readShortArray(4);
        return ColorDescriptor.fromLtrb(values[3], values[2], values[1], values[0]);
    }

    /**
     * Stored as height, width, y, x, and passed to the constructor as x, y, width, height.
     */
    ColorDescriptor readColorDescriptor() {
        int[] values = readShortArray(4);
        return new ColorDescriptor(values[3], values[2], values[1], values[0]);
    }

    /**
     * Red, green and blue bytes, followed by one ignored byte.
     */
    Color readCmykValues() {
        int red = CssUtils.castToInt(readByte(), 6);
        int green = CssUtils.castToInt(readByte(), 6);
        int blue = CssUtils.castToInt(readByte(), 6);
        readByte();
        return new Color(red, green, blue);
    }

    Point2[] readPointArrayCounted() {
        return readPointArrayOf(CssUtils.castToInt(readUInt16(), 8));
    }

    /**
     * Unlike readPoint, each pair here is read x first, then y.
     */
    Point2[] readPointArrayOf(int count) {
        Point2[] points = (Point2[]) ArrayHelper.unwrap(ArrayHelper.createInstance(CssUtils.typeOf(Point2.class), count));
        for (int i = 0; i < count; i++) {
            points[i] = new Point2(readInt16(), readInt16());
        }
        return points;
    }

    /**
     * A polygon count as unsigned 16-bit, then each polygon's count as signed 16-bit, then each
     * polygon's points in order. For example, count 2 with counts 3 and 4 reads 7 points after the
     * three count fields.
     */
    Point2[][] readNestedPointArrays() {
        int count = readUInt16();
        Point2[][] points = new Point2[CssUtils.convertToInt(Integer.valueOf(count), 8)][];
        int[] counts = readShortArray(CssUtils.castToInt(Integer.valueOf(count), 8));
        for (int i = 0; i < CssUtils.convertToInt(Integer.valueOf(count), 8); i++) {
            points[i] = readPointArrayOf(counts[i]);
        }
        return points;
    }
}
