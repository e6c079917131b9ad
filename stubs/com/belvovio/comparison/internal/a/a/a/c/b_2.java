// Stand-in for the engine's bundled array helpers (internal.a.a.a.c.b_2), which stand nowhere in the
// tree. Hands on to Apache Commons Lang's ArrayUtils: boxed and primitive arrays to each other.
package com.belvovio.comparison.internal.a.a.a.c;

import org.apache.commons.lang3.ArrayUtils;

public final class b_2 {

    private b_2() {
    }

    public static int[] g(Integer[] values) {
        return ArrayUtils.toPrimitive(values);
    }

    public static double[] i(Double[] values) {
        return ArrayUtils.toPrimitive(values);
    }

    public static Byte[] yn(byte[] values) {
        return ArrayUtils.toObject(values);
    }

    public static byte[] e(Byte[] values) {
        return ArrayUtils.toPrimitive(values);
    }
}
