/*
 * Copies the bytes of a NodeLookup list into a new array of the list's size, in iteration order.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.collections.NodeLookup;

class ByteListConverter {
    public static byte[] toByteArray(NodeLookup<Byte> list) {
        byte[] result = new byte[list.size()];
        int startIndex = 0;
        for (byte value : list) {
            result[startIndex++] = value;
        }

        return result;
    }
}
