/*
 * Computes the Adler-32 checksum, continuing from a running value so data can be fed in pieces; a
 * fresh checksum starts from 1.
 */
package com.belvovio.comparison.internal.layout;

final class Adler32 {
    /**
     * Largest prime below 65536; both sums are reduced modulo it.
     */
    private static int MOD_ADLER = 65521;

    /**
     * Block length after which the sums are reduced, so they stay below 2^32 between reductions.
     */
    private static int NMAX = 5552;

    static long adler32(long crc, byte[] buf, int index, int len) {
        // A null buffer returns 1, the starting value, whatever crc was passed.
        if (buf == null) {
            return 1L;
        }
        // crc carries s2 in its high 16 bits and s1 in its low 16 bits.
        long s1 = crc & 65535L;
        long s2 = crc >> 16 & 65535L;
        while (len > 0) {
            int k = (len < NMAX) ? len : NMAX;
            len -= k;
            // Sixteen bytes are handled per pass, and the do-while takes the 0 to 15 bytes left in
            // the block.
            for (; k >= 16; k -= 16) {
                s1 += (buf[index++] & 255) & 255L;
                s2 += s1;
                s1 += (buf[index++] & 255) & 255L;
                s2 += s1;
                s1 += (buf[index++] & 255) & 255L;
                s2 += s1;
                s1 += (buf[index++] & 255) & 255L;
                s2 += s1;
                s1 += (buf[index++] & 255) & 255L;
                s2 += s1;
                s1 += (buf[index++] & 255) & 255L;
                s2 += s1;
                s1 += (buf[index++] & 255) & 255L;
                s2 += s1;
                s1 += (buf[index++] & 255) & 255L;
                s2 += s1;
                s1 += (buf[index++] & 255) & 255L;
                s2 += s1;
                s1 += (buf[index++] & 255) & 255L;
                s2 += s1;
                s1 += (buf[index++] & 255) & 255L;
                s2 += s1;
                s1 += (buf[index++] & 255) & 255L;
                s2 += s1;
                s1 += (buf[index++] & 255) & 255L;
                s2 += s1;
                s1 += (buf[index++] & 255) & 255L;
                s2 += s1;
                s1 += (buf[index++] & 255) & 255L;
                s2 += s1;
                s1 += (buf[index++] & 255) & 255L;
                s2 += s1;
            }
            if (k != 0)
                do {
                    s1 += (buf[index++] & 255) & 255L;
                    s2 += s1;
                } while (--k != 0);
            s1 %= MOD_ADLER;
            s2 %= MOD_ADLER;
        }
        // For example, the single byte 'a' (97) from crc 1 gives s1 = 98 and s2 = 98, so the
        // result is 0x00620062.
        return s2 << 16L | s1;
    }
}
