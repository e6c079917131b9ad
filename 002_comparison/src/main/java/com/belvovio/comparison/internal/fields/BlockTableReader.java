/*
 * Reads a binary block table from a ByteSource into an IndexTable that maps each block's offset to
 * a DataBlock. The constructor reads the whole table, so getTable afterwards returns the finished
 * table.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.runtime.BitUtils;
import com.belvovio.comparison.internal.fields.system.collections.IndexTable;
import com.belvovio.comparison.internal.fields.system.collections.IndexTableImpl;
import com.belvovio.comparison.internal.fields.system.io.ByteSource;

class BlockTableReader {

    private ByteSource source;
    private IndexTable<Integer, DataBlock> table = new IndexTableImpl<Integer, DataBlock>();


    public BlockTableReader(ByteSource stream) {
        // With no stream, nothing is read and the table stays empty.
        if (stream == null)
            return;

        this.source = stream;
        readTable();
    }

    public IndexTable<Integer, DataBlock> getTable() {
        return table;
    }

    private void readTable() {
        // skipping 12 bytes
        ByteReader.readBytes(source, 12);

        int count = BitUtils.toInt(Integer.valueOf(ByteReader.readInt16Stream(source)), 8);
        ByteReader.readBytes(source, 2); // skipping 2 bytes
        // parsing block
        for (int i = 0; i < count; i++) {
            int length = ByteReader.readInt(source);
            int offset = ByteReader.readInt(source);
            int tag = ByteReader.readInt(source);
            // Each entry is three ints (length, offset, tag) followed by exactly length data
            // bytes.
            byte[] data = ByteReader.readBytes(source, length);

            table.addItem(Integer.valueOf(offset), new DataBlock(tag, data));
            // Entries are padded to an even size: a 5-byte block is followed by one skipped byte,
            // so the next entry starts 6 bytes later.
            if (data.length % 2 != 0) // aligning
            {
                ByteReader.readBytes(source, 1); // skipping extra byte
            }
        }
    }

}
