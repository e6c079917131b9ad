/*
 * Small static helpers over raw byte arrays: one copies a sub-range into a new array, and one
 * tests the two-byte value at an offset.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.engine.core.document.system.base.ArrayCopy;

class ByteUtil {
    static byte[] copyRange(byte[] source, int offset, int length) {
        byte[] result = new byte[length];
        ArrayCopy.copy(ArrayCopy.wrap(source), offset, ArrayCopy.wrap(result), 0, length);
        return result;
    }

    /// offset 位置の 2 バイト値が 22 かどうかを返します。
    static boolean hasMarkerAt(byte[] source, int offset) {
        // Only the low 32 bits of the read value are kept before it is compared with 22.
        return (BinaryValueConverter.readUnsignedLong(source, offset, 2) & 0xffffffffL) == 22L;
    }
}
