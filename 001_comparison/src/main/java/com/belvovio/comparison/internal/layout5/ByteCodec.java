/*
 * Maps between small indexes and byte codes in two interleaved sequences: toCode gives 5 for index
 * 0 and odd codes 17, 23, ..., 71 for 1 to 10, while toAltCode gives 4 and even codes 16, 22, ...,
 * 70. fromCode inverts toAltCode exactly, and decodeLength and decodeIndex read the odd and even
 * codes back. Any index outside 0 to 10 yields byte -1.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.Defaults.Formatter2;

class ByteCodec {

    static byte toCode(int index) {
        if (index == 0) {
            return 5;
        }

        else if (index >= 1 && index <= 10) {
            // Index 3, for example, gives 17 + 12 = 29; the largest value, 71 for index 10, still
            // fits in a signed byte.
            return (byte) (17 + (byte) ((index - 1) * 6));
        }
        return ((byte) -1);
    }

    static byte toAltCode(int index) {
        if (index == 0) {
            return 4;
        }
        if (index >= 1 && index <= 10) {
            return (byte) (16 + (byte) ((index - 1) * 6));
        }
        // (byte) 255 is the same value as -1, which matches toCode's failure result.
        return (byte) 255;
    }

    static int fromCode(byte b) {
        if (b == 4) {
            return 0;
        }

        int num = b - 16;
        int num2 = 0;
        int remainder = 0;

        final int[] tempRef_remainder = new int[1];
        num2 = Formatter2.divRem(num, 6, tempRef_remainder);
        remainder = tempRef_remainder[0];
        // A code is accepted only if it lies on the 16 + 6k grid with k below 10, so 28 gives k =
        // 2 and returns 3, while 27 or 76 give -1.
        if (num < 0 || remainder != 0 || num2 >= 10) {
            return -1;
        }
        return num2 + 1;
    }

    static int decodeLength(byte b) {
        if (b == 5 || b == 8 || b == 10) {
            return 0;
        }
        // Only odd codes from 17 to 75 pass, and 23, for example, gives (23 - 17) / 6 + 1 = 2.
        if (b <= 75 && b >= 16 && (b - 1) % 2 == 0) {
            int num = 0;
            int remainder = 0;

            final int[] tempRef_remainder = new int[1];
            num = Formatter2.divRem(b - 17, 6, tempRef_remainder);
            remainder = tempRef_remainder[0];
            return num + 1;
        }
        return -1;
    }

    static int decodeIndex(byte b) {
        if (b == 4 || b == 7 || b == 9) {
            return 0;
        }
        // Only even codes from 16 to 74 pass, and 22 gives (22 - 16) / 6 + 1 = 2.
        if (b <= 75 && b >= 16 && b % 2 == 0) {
            int num = 0;
            int remainder = 0;

            final int[] tempRef_remainder = new int[1];
            num = Formatter2.divRem(b - 16, 6, tempRef_remainder);
            remainder = tempRef_remainder[0];
            return num + 1;
        }
        return -1;
    }

    static boolean isValid(byte b) {
        return b >= 4 && b <= 75 && b != 6;
    }
}
