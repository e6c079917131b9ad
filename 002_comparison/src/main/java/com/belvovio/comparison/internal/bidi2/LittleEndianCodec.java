/*
 * Reads and writes little-endian 16-, 32- and 64-bit integers in byte arrays and streams, and
 * converts 16.16 fixed-point numbers to and from double. Every array reader and writer goes
 * through readLittleEndian or writeLittleEndian, which walk length bytes from offset with the
 * least significant byte first. The stream methods move an exact byte count through a temporary
 * array and then reuse the array forms.
 */
package com.belvovio.comparison.internal.bidi2;

import com.belvovio.comparison.internal.core.api.shapes.base.common.MathHelper;
import com.belvovio.comparison.internal.core.api.shapes.base.common.ArrayHelper;
import com.belvovio.comparison.internal.core.api.shapes.base.common.InvalidElementException;
import com.belvovio.comparison.internal.core.api.shapes.base.common.io.InputOutputStream;

public class LittleEndianCodec {
    public static short readInt16(byte[] buffer, int offset) {
        return (short) readLittleEndian(buffer, offset, 2);
    }

    /**
     * Undoes the sign of the short, so bytes FF FF give -1 and then 65535.
     */
    public static int readUInt16(byte[] buffer, int offset) {
        short result = (short) readLittleEndian(buffer, offset, 2);

        return result >= 0 ? result : 65536 + result;
    }

    public static short readInt16(byte[] buffer) {
        return readInt16(buffer, 0);
    }

    public static int readInt32(byte[] buffer, int offset) {
        return (int) readLittleEndian(buffer, offset, 4);
    }

    public static int readInt32(byte[] buffer) {
        return readInt32(buffer, 0);
    }

    /**
     * The long from readLittleEndian is not sign-extended, so FF FF FF FF gives 4294967295 here,
     * while readInt32 narrows the same value to -1.
     */
    public static long readUInt32(byte[] buffer, int offset) {
        return readLittleEndian(buffer, offset, 4);
    }

    public static long readInt64(byte[] buffer, int offset) {
        return readLittleEndian(buffer, offset, 8);
    }

    public static long readInt64(byte[] buffer) {
        return readInt64(buffer, 0);
    }

    public static void writeInt16(byte[] buffer, int offset, short value) {
        writeLittleEndian(buffer, offset, value, 2);
    }

    /**
     * Only the low 16 bits are stored, so 0x12345 writes 45 23.
     */
    public static void writeInt16(byte[] buffer, int offset, int value) {
        writeLittleEndian(buffer, offset, value, 2);
    }

    public static void writeInt16(byte[] buffer, short value) {
        writeInt16(buffer, 0, value);
    }

    public static void writeInt32(byte[] buffer, int offset, int value) {
        writeLittleEndian(buffer, offset, value, 4);
    }

    public static void writeInt32(byte[] buffer, int value) {
        writeInt32(buffer, 0, value);
    }

    public static void writeInt64(byte[] buffer, int offset, long value) {
        writeLittleEndian(buffer, offset, value, 8);
    }

    public static void writeInt64(byte[] buffer, long value) {
        writeInt64(buffer, 0, value);
    }


    public static short readInt16(InputOutputStream stream) {
        return (short) GraphicsRenderer.convertInt16(readInt16(readBytes(stream, 2)));
    }

    public static int readInt32(InputOutputStream stream) {
        return readInt32(readBytes(stream, 4));
    }

    static void writeInt32(InputOutputStream stream, int value) {
        byte[] bytes = new byte[4];
        writeInt32(bytes, 0, value);
        stream.write(bytes, 0, bytes.length);
    }

    /**
     * End of stream (-1) yields an all-zero buffer; any other count short of the request throws
     * BufferUnderrunException, since only a single read call is made.
     */
    public static byte[] readBytes(InputOutputStream stream, int count) {
        byte[] buffer = new byte[count];
        int bytesRead = stream.read(buffer, 0, buffer.length);

        if (bytesRead == -1) {
            ArrayHelper.clear(ArrayHelper.wrap(buffer), 0, count);
        } else if (bytesRead != count) {
            throw new BufferUnderrunException();
        }

        return buffer;
    }



    private static long readLittleEndian(byte[] buffer, int offset, int length) {
        long result = 0;

        // Walks from the highest byte down, shifting left each time, so buffer[offset] lands in
        // the lowest 8 bits: bytes 01 02 give 0x0201, which is 513.
        for (int i = (offset + length - 1); i >= offset; --i) {
            result <<= 8;
            // Masking with 0xFF stops bytes of 0x80 and above from sign-extending into the long.
            result |= ((byte) (buffer[i] & 0xFF)) & 0xFF;
        }

        return result;
    }

    private static void writeLittleEndian(byte[] buffer, int offset, long value, int length) {
        int end = length + offset;
        long temp = value;

        // Stores the low byte first; only length bytes are written, so higher bits of value are
        // dropped.
        for (int i = offset; i < end; ++i) {
            buffer[i] = (byte) (temp & 0xFF);
            temp >>= 8;
        }
    }

    public static byte[] copyBytes(byte[] bytes, int offset, int length) {
        byte[] newArray = new byte[length];
        System.arraycopy(bytes, offset, newArray, 0, length);
        return newArray;
    }


    // Converts a 16.16 fixed-point value to a double.
    public static double fixedToDouble(long value) {
        // The fraction divides the low 16 bits by 65535, so 0x00018000 gives 1 plus 32768/65535,
        // about 1.500008.
        double frac = (((value & 0xFFFFFFFFL) & 0xFFFFL) / ((double) 0xFFFF));
        int intf = (int) ((value & 0xFFFFFFFFL) >> 16);

        // A set top bit in the integer part makes it negative: 0xFFFF0000 gives -1.
        return (intf & 0xFFFF & 0x8000) != 0
                ? frac + ((intf & 0xFFFF) - 65536)
                : frac + (intf & 0xFFFF);
    }

    // Converts a double to a 16.16 fixed-point value.
    public static long doubleToFixed(double value) {
        double truncated = MathHelper.floor(value);
        long fixed;
        // For -1.5, floor is -2, giving integer bits 0xFFFE, and the fraction term is (1 - 1.5 +
        // 1) times 65536, which is 0x8000, so the result is 0xFFFE8000.
        if (value < 0) {
            fixed = ((long) (65536 + (short) truncated) << 16) & 0xFFFFFFFFL
                    | (long) ((1 - MathHelper.abs(value) + (MathHelper.abs(truncated) - 1)) * 65536)
                    & 0xFFFFFFFFL & 0xFFFFL;
        } else {
            // For 2.25 the integer part 2 goes to the high half and 0.25 times 65536, which is
            // 0x4000, to the low half, giving 0x00024000.
            fixed = ((long) truncated << 16) & 0xFFFFFFFFL
                    | (long) ((value - truncated) * 65536) & 0xFFFFFFFFL & 0xFFFFL;
        }

        return fixed;
    }


    /**
     * Thrown by readBytes when a read returns fewer bytes than requested.
     */
    static class BufferUnderrunException extends InvalidElementException {
        public BufferUnderrunException() {
            super("buffer underrun");
        }
    }
}
