/*
 * Copies the Byte items of an ItemAccess, in iteration order, into a new primitive array sized by
 * its size(); a null item would fail on unboxing.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.ItemAccess;

import java.util.Iterator;

class ByteCollectionConverter {
    public static byte[] toByteArray(ItemAccess<Byte> bytes) {
        byte[] newBytes = new byte[bytes.size()];
        int i = 0;
        Iterator iterator = bytes.itemIterator();
        while (iterator.hasNext()) {
            byte b = (Byte) iterator.next();
            newBytes[i++] = b;
        }

        return newBytes;
    }
}
