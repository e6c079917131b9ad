/*
 * Parses a length-prefixed table of slices, keyed by a 32-bit hash, into a map when the reader is
 * constructed.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;

class IndexTableReader {
    private final IntegerMap<Integer, ByteSlice> entries = new CacheMap<Integer, ByteSlice>();

    public IndexTableReader(byte[] src) {
        this(new ByteSlice(src));
    }

    public IndexTableReader(ByteSlice view) {
        int position = 0;
        int[] offset = {0x00000000};

        // The offset lives in a one-element array so the static parser can report its final
        // position back.
        parseEntries(view.copy(), entries, offset);

        int space = offset[0];
    }

    public final IntegerMap<Integer, ByteSlice> getEntries() {
        return entries;
    }

    private static void parseEntries(ByteSlice view,
                                     IntegerMap<Integer, ByteSlice> targetMap, int[] offset) {
        // A zero length at byte 0 means the table is empty, and nothing more is read. The count is
        // then taken from byte 12, so bytes 4-11 are skipped.
        offset[0] = 0x00000000;

        int intLen = BinaryValueConverter.readInt32(view.copy(), offset[0]);

        offset[0] += 0x00000004; // length

        if (intLen == 0x00000000)
            return; // empty

        offset[0] = 0x0000000c;

        // Masking with 0xffff makes the 16-bit count unsigned, so 0x8000 becomes 32768 instead of
        // a negative number.
        int count = BinaryValueConverter.readInt16(view.copy(), offset[0]) & 0xffff;

        // The count takes 4 bytes, so the first entry starts at byte 16.
        offset[0] += 0x00000004; // count

        // Each entry is a 4-byte size, a 4-byte hash and a 4-byte third field, followed by size
        // data bytes.
        for (int n = 0; n < count; n++) {
            int size = BinaryValueConverter.readInt32(view.copy(), offset[0]);

            offset[0] += 0x00000004;

            int hashCode = BinaryValueConverter.readInt32(view.copy(), offset[0]);

            offset[0] += 0x00000004;

            int other = BinaryValueConverter.readInt32(view.copy(), offset[0]);

            offset[0] += 0x00000004;

            ByteSlice slice = view.slice(offset[0], size).copy();

            offset[0] += size;

            // An entry whose size, hash and third field are all zero is skipped. A kept entry with
            // an odd size is followed by one pad byte. For example, a 5-byte entry at offset 16
            // ends at 33, and the pad moves the next entry to 34.
            if (size != 0x00000000 || hashCode != 0x00000000
                    || other != 0x00000000) {
                targetMap.addItem(hashCode, slice.copy());
                if (slice.size() % 2 != 0)
                    offset[0]++; // Padding
            }
        }
    }
}
