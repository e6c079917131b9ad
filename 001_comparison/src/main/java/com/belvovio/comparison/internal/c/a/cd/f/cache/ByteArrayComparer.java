/*
 * Compares and hashes byte arrays by content, for use as the equality comparer of a hashed
 * collection. Two arrays are equal when they have the same length and the same bytes. The hash is
 * the sum of the unsigned byte values, so equal arrays always hash alike. The typed overloads cast
 * directly without the type checks of the Object overloads.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cache;

import com.belvovio.comparison.internal.shaded.lib.cad.platform.collections.generic.EqualityComparer;

public class ByteArrayComparer implements EqualityComparer<byte[]> {
    public boolean arraysEqual(byte[] a1, byte[] a2) {
        for (int i = 0; i < a1.length; i++) {
            if ((byte) ((int) a1[i] & 0xff) != (byte) ((int) a2[i] & 0xff)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean equals(Object x, Object y) {
        if (x == y) {
            return true;
        }

        if (x instanceof byte[] && y instanceof byte[]) {
            byte[] a = (byte[]) x;
            byte[] b = (byte[]) y;
            // The length check comes first because arraysEqual walks only the first array's
            // length.
            return a.length == b.length && arraysEqual(a, b);
        }

        return false;
    }

    public int hashBytes(byte[] ba) {
        int hashCode = 0;
        for (final byte b : ba) {
            // Each byte counts as 0 to 255, so [1, -1] hashes to 1 + 255 = 256; reordered arrays
            // share a hash.
            hashCode += b & 0xff;
        }

        return hashCode;
    }

    @Override
    public int hashCode(Object obj) {
        if (!(obj instanceof byte[])) {
            return 0;
        }

        byte[] ba = (byte[]) obj;
        return hashBytes(ba);
    }

    @Override
    public int hashCodeT(Object obj) {
        return hashBytes((byte[]) obj);
    }

    @Override
    public boolean equalsT(Object left, Object right) {
        return ((byte[]) left).length == ((byte[]) right).length && arraysEqual((byte[]) left, (byte[]) right);
    }
}
