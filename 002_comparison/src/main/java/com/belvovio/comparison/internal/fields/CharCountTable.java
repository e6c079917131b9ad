/*
 * Maps a small index to a bit width and maps widths back to an index, in a normal variant and a
 * "large" variant whose widths are one higher. getAlphaCodeLength accepts only even widths from 16
 * to 75 and getNumericCodeLength accepts only odd ones. Each also has three special values that
 * give 0, and anything else gives -1.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.util.MathHelper;

class CharCountTable {
    // Bit count for an index from 0 to 10; -1 outside that range.
    static int getCharCountBits(int i) {
        int t1 = 0;
        if (i == 0) {
            t1 = 4;
        } else if (i >= 1 && i <= 10) {
            // Widths step by 6 from 16: i = 1 gives 16, i = 3 gives 28 and i = 10 gives 70.
            t1 = 16 + (i - 1) * 6;
        } else {
            t1 = -1;
        }
        return t1;
    }

    static int getCharCountBitsLarge(int i) {
        int t1 = 0;
        if (i == 0) {
            t1 = 5;
        } else if (i >= 1 && i <= 10) {
            // The same steps shifted up by one: i = 1 gives 17 and i = 10 gives 71.
            t1 = 17 + (i - 1) * 6;
        } else {
            t1 = -1;
        }
        return t1;
    }

    static int getAlphaCodeLength(int i) {
        switch (i) {
            case 4:
            case 7:
            case 9:
                return 0;
            default:
                // Odd or out-of-range widths such as 17 or 76 give -1. An accepted width such as
                // 22 returns one more than what MathHelper.divRem yields for 22 - 16 and 6.
                if (i <= 75 && i >= 16 && i % 2 == 0) {
                    int[] r = new int[1];
                    int n = MathHelper.divRem(i - 16, 6, r);
                    int r1 = r[0];
                    return n + 1;
                } else {
                    return -1;

                }

        }
    }

    static int getNumericCodeLength(int i) {
        switch (i) {
            case 5:
            case 8:
            case 10:
                return 0;
            default:
                // (i - 1) % 2 == 0 keeps only odd widths such as 23, so 18 or 77 gives -1. The
                // range checks come first, so the remainder is never taken of a negative number.
                if (i <= 75 && i >= 16 && ((i - 1) % 2 == 0)) {
                    int[] r = new int[1];
                    int n = MathHelper.divRem(i - 17, 6, r);
                    int r1 = r[0];
                    return n + 1;
                } else {
                    return -1;
                }
        }
    }
}
