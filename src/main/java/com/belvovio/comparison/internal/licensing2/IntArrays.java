/*
 * Helpers for byte-valued int arrays used as RSA blocks: they trim leading zeros, left-pad to a
 * fixed length and apply a public key.
 */
package com.belvovio.comparison.internal.licensing2;

import com.belvovio.comparison.internal.runtime.ArrayUtil;

public class IntArrays {
    /**
     * This keeps at least one element, so {0,0,5} gives {5} and {0,0} gives {0}. It returns src
     * itself when there is no leading zero, and it needs a non-empty array.
     */
    static int[] trimLeadingZeros(int[] src) {
        int pos = 0;
        while (src[pos++] == 0 && pos < src.length) {
        }
        if (--pos > 0) {
            int[] result = new int[src.length - pos];
            System.arraycopy(src, pos, result, 0, result.length);
            return result;
        } else
            return src;
    }

    static int[] padTo(int[] src, int l) {
        int[] result = new int[l];
        ArrayUtil.copy(ArrayUtil.wrap(src), 0, ArrayUtil.wrap(result), Math.max(result.length - src.length, 0), Math.min(src.length, result.length));
        for (int i = 0; i < result.length; i++) {
            result[i] = result[i] & 0xff;
        }
        return result;
    }

    /**
     * Converts the signed bytes from encryptBlock to values from 0 to 255.
     */
    static int[] applyPublicKey(RsaPublicKey key, int[] src) {
        byte[] result = key.encryptBlock(src);
        int [] r = new int[result.length];
        for (int i = 0; i < result.length; i++) {
            r[i] = result[i] & 0xff;
        }
        return r;
    }
}
