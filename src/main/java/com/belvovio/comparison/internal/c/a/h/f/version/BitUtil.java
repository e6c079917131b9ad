/*
 * log2Floor counts right shifts until zero: 8 gives 3, 1 gives 0 and 0 gives -1.
 */
package com.belvovio.comparison.internal.c.a.h.f.version;

public class BitUtil {

    private BitUtil() {
    }

    public static int log2Floor(int x) {
        int result = 0;
        while (x != 0) {
            x >>= 1;
            result++;
        }
        return result - 1;
    }
}
