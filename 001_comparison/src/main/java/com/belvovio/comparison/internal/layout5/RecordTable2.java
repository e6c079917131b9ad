/*
 * Splits a data buffer into equal-size records and indexes them by the int at the start of each.
 * The record size is derived from two int32 values in a header buffer.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.DictionaryMap;
import com.belvovio.comparison.internal.layout5.core.collections.IntegerMap;

// Table of fixed-length records keyed by the id at the start of each record.
class RecordTable2 {
    public RecordTable2(byte[] headerBuf, byte[] dataBuf) {
        // The size is the header's int32 at offset 12 divided by the one at offset 8, so 400 over
        // 10 gives 40-byte records. A divisor of zero or below, or a size of zero, leaves the
        // table empty.
        int stride = readRecordSize(headerBuf);
        if (stride == 0) {
            return;
        }

        int pos = 0;
        do {
            // A trailing partial record is dropped.
            if (pos + stride > dataBuf.length) {
                return;
            }

            ByteSlice rec = new ByteSlice(dataBuf, pos, stride);
            // Ids of zero or below never enter the map.
            int id = BinaryValueConverter.readInt(rec.copy(), 0);

            // The first record with a given id is kept.
            if (id > 0 && !entries.containsKey(id)) {
                entries.addItem(id, rec.copy());
            }

            pos += stride;
        } while (pos < dataBuf.length);
    }

    private int readRecordSize(byte[] buf) {
        int sentinel = BinaryValueConverter.readInt32(buf, 8);
        int totalLength = BinaryValueConverter.readInt32(buf, 12);
        return sentinel > 0 ? totalLength / sentinel : 0;
    }

    public final IntegerMap<Integer, ByteSlice> getEntries() {
        return entries;
    }

    private final IntegerMap<Integer, ByteSlice> entries = new DictionaryMap<Integer, ByteSlice>();
}
