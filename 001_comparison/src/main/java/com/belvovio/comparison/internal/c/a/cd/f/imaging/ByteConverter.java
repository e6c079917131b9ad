/*
 * Turns integers into big-endian byte arrays and reads 4-byte big-endian values back. Both readers
 * first check that the array is not null and that four bytes fit from the start index.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.libs.graphics.cad.core.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.libs.graphics.cad.core.errors.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.libs.graphics.cad.core.types.TypeUtils;

public class ByteConverter {
    public ByteConverter() {
    }

    public static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];

        // Most significant byte first: 0x01020304 becomes {1, 2, 3, 4}.
        bytes[0] = (byte) ((value >> 24) & 0xFF);
        bytes[1] = (byte) ((value >> 16) & 0xFF);
        bytes[2] = (byte) ((value >> 8) & 0xFF);
        bytes[3] = (byte) (value & 0xFF);

        return bytes;
    }

    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[4];
        // Only the low 32 bits are written, as four big-endian bytes, and higher bits are dropped.
        // So 0x100000002L gives {0, 0, 0, 2}.
        bytes[0] = (byte)(int)(((value & 0xFFFFFFFFL) >> 24) & 0xFFFFFFFFL & 0xFF & 0xFFFFFFFFL);
        bytes[1] = (byte)(int)(((value & 0xFFFFFFFFL) >> 16) & 0xFFFFFFFFL & 0xFF & 0xFFFFFFFFL);
        bytes[2] = (byte)(int)(((value & 0xFFFFFFFFL) >> 8) & 0xFFFFFFFFL & 0xFF & 0xFFFFFFFFL);
        bytes[3] = (byte) (int) value;
        return bytes;
    }

    public static byte[] shortToBytes(short value){
        byte[] bytes = new byte[2];
        // The shift keeps the high byte, so 0x1234 puts 0x12 here.
        bytes[0] = (byte) (value >> 8);
        bytes[1] = TypeUtils.castToByte(value, 7);
        return bytes;
    }

    public static int readInt(byte[] bytes, int startIndex) {
        if (bytes == null) {
            throw new ArgumentNullException2("bytes");
        }
        // Four bytes must fit from startIndex, so a 6-byte array accepts starts 0 to 2.
        if (startIndex < 0 || (startIndex + 4) > bytes.length) {
            throw new ArgumentOutOfRangeException2("index", "The index falls outside the bytes array.");
        }
        // Each byte is masked to 0..255 before shifting, so a negative byte cannot set ones in
        // higher bits. The bytes {0, 0, 1, 2} read as 258.
        return ((bytes[startIndex] & 0xFF) << 24)
                | ((bytes[startIndex + 1] & 0xFF) << 16)
                | ((bytes[startIndex + 2] & 0xFF) << 8)
                | ((bytes[startIndex + 3] & 0xFF));
    }


    public static long readUnsignedInt(byte[] bytes, int startIndex) {
        if (bytes == null) {
            throw new ArgumentNullException2("bytes");
        }
        if (startIndex < 0 || (startIndex + 4) > bytes.length) {
            throw new ArgumentOutOfRangeException2("index", "The index falls outside the bytes array.");
        }
        // This int sign-extends when widened to long, which is why the mask below is needed: bytes
        // FF FF FF FF give -1, and masking turns that into 4294967295.
        long result = ((bytes[startIndex] & 0xFF) << 24)
                | ((bytes[startIndex + 1] & 0xFF) << 16)
                | ((bytes[startIndex + 2] & 0xFF) << 8)
                | ((bytes[startIndex + 3] & 0xFF));

        return result & 0xFFFFFFFFL;
    }
}
