/*
 * Mixes integer hash codes: combineHash multiplies the first by 33 through shift-and-add and XORs
 * in the second, with int overflow wrapping; the wider variants nest it, so argument order changes
 * the result.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

public class HashCombiner {
    public static int combineHash(int hash1, int hash2) {
        // Example: hash1 1 and hash2 2 give (32 + 1) ^ 2 = 35.
        return ((hash1 << 5) + hash1) ^ hash2;
    }

    public static int combineHash3(int hash1, int hash2, int hash3) {
        return combineHash(combineHash(hash1, hash2), hash3);
    }

    public static int combineHash4(int hash1, int hash2, int hash3, int hash4) {
        return combineHash(combineHash(hash1, hash2), combineHash(hash3, hash4));
    }

    public static int combineHash6(int hash1, int hash2, int hash3, int hash4, int hash5, int hash6) {
        return combineHash3(combineHash(hash1, hash2), combineHash(hash3, hash4), combineHash(hash5, hash6));
    }

    public static int combineHash7(int hash1, int hash2, int hash3, int hash4, int hash5, int hash6, int hash7) {
        return combineHash(combineHash6(hash1, hash2, hash3, hash4, hash5, hash6), hash7);
    }
}
