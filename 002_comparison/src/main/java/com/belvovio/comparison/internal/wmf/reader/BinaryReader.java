/*
 * Decodes little-endian shorts, ints, rectangles, points, transforms, colors and fixed-size record
 * headers from a byte array at a given offset, and writes shorts and ints back in the same byte
 * order. All methods are static and keep no state; callers track offsets themselves. Nothing
 * checks bounds, so reading past the end of the array throws ArrayIndexOutOfBoundsException.
 */
package com.belvovio.comparison.internal.wmf.reader;

import com.belvovio.comparison.internal.shaded.graphics.rendering.core.formats.vector.metafile.io.wmf.data.records.PairRecord;
import com.belvovio.comparison.internal.shaded.graphics.rendering.core.formats.vector.metafile.io.wmf.data.records.ShortRecord;
import com.belvovio.comparison.internal.shaded.graphics.rendering.core.formats.vector.metafile.io.wmf.data.records.TripleRecord;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BinaryReader {
    public static int readUnsignedByte(byte[] bytes, int offset) {
        // Java bytes are signed, so 0xFF arrives as -1 and becomes 255 here.
        int result = bytes[offset];
        if (result < 0)
            result += 256;
        return result;
    }

    public static short readShort(byte[] bytes, int offset) {
        // Low byte first. The cast to short sign-extends, so bytes FE FF give -2, while
        // readUnsignedShort gives 65534 for the same bytes.
        return (short) (readUnsignedByte(bytes, offset++) | (readUnsignedByte(bytes, offset) << 8));
    }

    public static int readUnsignedShort(byte[] bytes, int offset) {
        return (int) (readUnsignedByte(bytes, offset++) | (readUnsignedByte(bytes, offset) << 8));
    }

    public static int readInt(byte[] bytes, int offset) {
        // Combines b0 | b1<<8 | b2<<16 | b3<<24. The top byte's shift sets the sign bit, so bytes
        // 00 00 00 80 read as Integer.MIN_VALUE.
        return (int) (readUnsignedByte(bytes, offset++) | (readUnsignedByte(bytes, offset++) << 8)
                | (readUnsignedByte(bytes, offset++) << 16) | (readUnsignedByte(bytes, offset) << 24));
    }

    public static long readLong(byte[] bytes, int offset) {
        return ((long) readUnsignedByte(bytes, offset++)) | (((long) readUnsignedByte(bytes, offset++)) << 8)
                | (((long) readUnsignedByte(bytes, offset++)) << 16) | (((long) readUnsignedByte(bytes, offset)) << 24);
    }

    /**
     * Stored as left, top, right, bottom and converted to width and height: 10, 20, 30, 50 becomes
     * x 10, y 20, width 20, height 30. A right edge left of the left edge gives a negative width.
     */
    public static Rectangle readRectangle(byte[] bytes, int offset) {
        int l = readInt(bytes, offset);
        int t = readInt(bytes, offset + 4);
        int r = readInt(bytes, offset + 8);
        int b = readInt(bytes, offset + 12);
        return new Rectangle(l, t, r - l, b - t);
    }

    /**
     * Same conversion from four 16-bit values; the subtraction is done in int, so it cannot
     * overflow a short.
     */
    public static Rectangle readShortRectangle(byte[] bytes, int offset) {
        short l = readShort(bytes, offset);
        short t = readShort(bytes, offset + 2);
        short r = readShort(bytes, offset + 4);
        short b = readShort(bytes, offset + 6);
        return new Rectangle(l, t, r - l, b - t);
    }

    public static Point readPoint(byte[] bytes, int offset) {
        return new Point(readInt(bytes, offset), readInt(bytes, offset + 4));
    }

    public static Point readShortPoint(byte[] bytes, int offset) {
        return new Point(readShort(bytes, offset), readShort(bytes, offset + 2));
    }

    public static Dimension readDimension(byte[] bytes, int offset) {
        return new Dimension(readInt(bytes, offset), readInt(bytes, offset + 4));
    }

    public static AffineTransform readAffineTransform(byte[] bytes, int offset) {
        // Reads six little-endian floats in the order the AffineTransform float constructor
        // expects: scale x, shear y, shear x, scale y, translate x, translate y. wrap sets the
        // buffer position to offset, so getFloat starts there.
        ByteBuffer bb = ByteBuffer.wrap(bytes, offset, 24).order(ByteOrder.LITTLE_ENDIAN);
        float m0 = bb.getFloat();
        float m1 = bb.getFloat();
        float m2 = bb.getFloat();
        float m3 = bb.getFloat();
        float m4 = bb.getFloat();
        float m5 = bb.getFloat();
        return new AffineTransform(m0, m1, m2, m3, m4, m5);
    }

    public static Color readColor(byte[] bytes, int offset) {
        // Three bytes are read as red, green and blue, and alpha is always fully opaque.
        return new Color(readUnsignedByte(bytes, offset), readUnsignedByte(bytes, offset + 1),
                readUnsignedByte(bytes, offset + 2), 255);
    }

    public static char readChar(byte[] bytes, int offset) {
        return (char)readShort(bytes, offset);
    }

    /**
     * Reads 16 bytes: id and size as ints, then four shorts.
     */
    public static ShortRecord readShortRecord(byte[] bytes, int offset) {
        int id = readInt(bytes, offset);
        offset += 4;
        int size = readInt(bytes, offset);
        offset += 4;
        short p1 = readShort(bytes, offset);
        offset += 2;
        short p2 = readShort(bytes, offset);
        offset += 2;
        short p3 = readShort(bytes, offset);
        offset += 2;
        short p4 = readShort(bytes, offset);
        return new ShortRecord(id, size, p1, p2, p3, p4);
    }

    /**
     * Reads 8 bytes: id then size.
     */
    public static PairRecord readPairRecord(byte[] bytes, int offset) {
        int id = readInt(bytes, offset);
        int size = readInt(bytes, offset + 4);
        return new PairRecord(id, size);
    }

    /**
     * Reads 12 bytes: an address, then id and size.
     */
    public static TripleRecord readTripleRecord(byte[] bytes, int offset) {
        int addr = readInt(bytes, offset);
        offset += 4;
        int id = readInt(bytes, offset);
        offset += 4;
        int size = readInt(bytes, offset);
        return new TripleRecord(addr, id, size);
    }

    /**
     * The inverse of readShort, low byte first; the narrowing cast keeps only the low 8 bits of
     * value >> 8.
     */
    public static void writeShort(byte[] bytes, int offset, short value) {
        bytes[offset] = (byte) (value & 0xff);
        bytes[offset + 1] = (byte) (value >> 8);
    }

    /**
     * The inverse of readInt, so writeInt followed by readInt at the same offset returns the
     * original value.
     */
    public static void writeInt(byte[] bytes, int offset, int value) {
        bytes[offset] = (byte) (value & 0xff);
        bytes[offset + 1] = (byte) (value >> 8);
        bytes[offset + 2] = (byte) (value >> 16);
        bytes[offset + 3] = (byte) (value >> 24);
    }
}
