/*
 * Static helpers that read numbers, packed three-character names and zero-terminated strings out
 * of byte arrays at given offsets, keeping no state between calls.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;

public class CadByteUtils {
	
    public static long readUInt32(final byte[] buffer, final int pos) {
    	// The word at pos + 2 becomes the low half and the word at pos the high half; for example,
    	// words 0x0001 at pos and 0x0002 at pos + 2 give 0x00010002, which is 65538.
    	int val1 = ByteArrayUtil.readUInt16(buffer, pos+2) & 0xFFFF;
    	int val2 = ByteArrayUtil.readUInt16(buffer, pos) & 0xFFFF;
    	
    	return val1 + ((long) val2 << 16);
    }

    // Converts the word-swapped eight-byte value at offset into a double
    public static double readReal(byte[] buffer, int offset) {
        byte[] bb = new byte[8];

        // Within each four-byte half the two 16-bit words trade places: bytes 0-1 with 2-3, and
        // 4-5 with 6-7.
        bb[2] = buffer[offset + 0];
        bb[3] = buffer[offset + 1];

        bb[0] = buffer[offset + 2];
        bb[1] = buffer[offset + 3];

        bb[6] = buffer[offset + 4];
        bb[7] = buffer[offset + 5];

        bb[4] = buffer[offset + 6];
        bb[5] = buffer[offset + 7];

        long firstWord = ByteArrayUtil.readUInt32(bb, 0);
        long secondWord = ByteArrayUtil.readUInt32(bb, 4);

        long sign = (firstWord & 0xFFFFFFFFL) & 0x80000000L &0xFFFFFFFFL; // sign bit
        // The sign is bit 31 and the exponent is bits 23 to 30 of the first word; a nonzero
        // exponent e becomes e - 129 + 1023, and zero stays zero.
        long exponent = (((firstWord & 0xFFFFFFFFL) >> 23) & 0xFFFFFFFFL) & 255 &0xFFFFFFFFL;

        if ((exponent & 0xFFFFFFFFL) > 0)
            exponent = ((exponent & 0xFFFFFFFFL) - 129 & 0xFFFFFFFFL) + 1023 & 0xFFFFFFFFL; // rebias the exponent

        // low three bits that are dropped from the second word
        long lowBits = ((secondWord & 0xFFFFFFFFL) & 7 &0xFFFFFFFFL) & 0xFFFFFFFFL;

        // lower mantissa word
        long mantissa = (((secondWord & 0xFFFFFFFFL) >> 3) & 0xFFFFFFFFL & 0xFFFFFFFFL & 0x1FFFFFFFL & 0xFFFFFFFFL| (((firstWord & 0xFFFFFFFFL) << 29) & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        // The second word gives 29 mantissa bits after dropping its low three, with the first
        // word's low three bits placed above them. The high word keeps the first word's bits 3 to
        // 22, so there are 52 mantissa bits in all.
        if ((lowBits & 0xFFFFFFFFL) > 0)
            mantissa = (mantissa & 0xFFFFFFFFL | 1) & 0xFFFFFFFFL; // keep a set bit for the dropped bits

        // upper word: sign, exponent and the upper mantissa bits
        long result = ((((firstWord & 0xFFFFFFFFL) >> 3) & 0xFFFFFFFFL & 0xFFFFFFFFL & 0xFFFFFL & 0xFFFFFFFFL & 0xFFFFFFFFL| ((exponent & 0xFFFFFFFFL) << 20) & 0xFFFFFFFFL) & 0xFFFFFFFFL | sign & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        return ByteArrayUtil.toDouble(ByteArrayUtil.toBytes(
                TypeUtils.toUInt64(Long.valueOf(result), 10) << 32 | TypeUtils.toUInt64(Long.valueOf(mantissa), 10)
        ), 0);
    }

    public static int readUInt16(byte[] buf, int pos) {
        // Little-endian: bytes 0x34 then 0x12 give 0x1234, which is 4660.
        int result0 = (buf[pos] & 0xff);
        int result1 = (buf[pos + 1] & 0xff) * 256;
        return (result0 + result1) & 0xffff;
    }

    // Decodes three base 40 characters packed into a 16-bit value
    public static String decodeBase40(int op) {
        char[] chars = new char[3];
        int[] multiplyers = new int[]{1600, 40, 1};
        int remain = op;
        int i = 0;
        char c = '\0';

        while (i < 3) {
            // Digits come out in base 40, most significant first; for example, 1683 is 1*1600 +
            // 2*40 + 3 and decodes to "ABC". A digit above 39 matches no branch and repeats the
            // previous character, or '\0' in the first place.
            int d = (remain & 0xffff) / (multiplyers[i] & 0xffff) & 0xffff;
            if ((d &0xffff) == 0) {
                c = ' ';
            } else if ((d &0xffff) >= 1 & (d &0xffff) <= 'Z' - 'A' + 1) {
                c = (char) ('A' + (d &0xffff) - 1);
            } else if ((d &0xffff) == 27) {
                c = '$';
            } else if ((d &0xffff) == 28) {
                c = '.';
            } else if ((d &0xffff) == 29) {
                c = ' ';
            } else if ((d &0xffff) >= 30 & (d &0xffff) <= 9 + 30) {
                c = (char) ('0' + (d &0xffff) - 30);
            }
            chars[i] = c;
            remain = (remain & 0xffff) - ((d &0xffff) * (multiplyers[i] & 0xffff) & 0xffff) & 0xffff;
            ++i;
        }

        return StringUtils.fromChars(chars);
    }

    public static String readCString(byte[] buf, int pos) {
        int pos1 = pos;
        // Stops at the first zero byte or at the array end and decodes with the platform default
        // charset; a zero byte at pos gives an empty string.
        while (pos1 < buf.length && buf[pos1] != 0) {
            ++pos1;
        }
        return new String(buf, pos, pos1 - pos);
    }
}
