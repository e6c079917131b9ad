/*
 * Parses one record table: a 66-byte FileHeader, then the rest of the table as a byte block whose
 * entry list sits below its trailing tableSize bytes. The constructor checks length, tableSize and
 * entryCount against the block before reading entries. readMessage and getSlice look up an entry
 * by index and return null when the entry's low 16 size bits are zero.
 */
package com.belvovio.comparison.internal.vendor.email.mail;

import com.belvovio.comparison.internal.vendor.email.mail.support.io.BitReader;
import com.belvovio.comparison.internal.vendor.email.mail.system.collections.generic.ItemList;

class RecordTable {
    FileHeader header;
    ItemList<RecordEntry> records = new ItemList<RecordEntry>();
    private final byte[] data;
    private final int index;

    RecordTable(BitReader reader, int tableIndex) {
        this.header = new FileHeader(reader.readBytes(66));
        // length covers the 66-byte header, so a length of 100 leaves 34 data bytes; it must also
        // fit the int cast below.
        if (this.header.length < 66 || this.header.length > Integer.MAX_VALUE) {
            throw new MimeException("Invalid record table length.");
        }
        this.data = reader.readBytes((int) this.header.length - 66);
        if (this.header.tableSize < 0 || this.header.tableSize > this.data.length) {
            throw new MimeException("Invalid record table size.");
        }
        // Entries end where the trailing tableSize bytes begin: 34 data bytes with tableSize 10
        // give offset 24.
        int entryOffset = (int) (((long) this.data.length - this.header.tableSize) & 0xFFFFFFFF);
        // Entries are read downward in 4-byte steps from entryOffset, so offset 24 holds at most
        // 24/4 + 1 = 7 entries at 24, 20, ..., 0.
        if ((this.header.entryCount & 0xFFFFFFFFL) > (entryOffset / 4L) + 1L) {
            throw new MimeException("Invalid record table entry count.");
        }
        // entryCount is compared as an unsigned 32-bit value.
        for (int i = 0; i < (this.header.entryCount & 0xFFFFFFFFL); i++) {
            RecordEntry entry = new RecordEntry(this.data, entryOffset);
            entryOffset -= 4;
            this.records.addItem(entry);
        }
        this.index = tableIndex;
    }

    public final int getIndex() {
        return index;
    }

    final MessageItem readMessage(RecordSlice slice, int tableIndex, ReadOptions options, BitReader reader,
            RecordContext context) {
        RecordEntry entry =
                records.get_Item(tableIndex);
        // A zero low 16 bits of the size means no message, so null is returned instead of
        // extracting one.
        if ((entry.size & 0xFFFF) > 0) {
            return new MessageExtractor(slice, entry, data, options.getBodyOffset())
                    .extractMessage(data, reader, options.getBodyLength(), context);
        } else {
            return null;
        }
    }

    final RecordSlice getSlice(int tableIndex) {
        RecordEntry entry =
                records.get_Item(tableIndex);
        // Uses the same zero-size rule as readMessage, returning null for an empty entry.
        if ((entry.size & 0xFFFF) > 0) {
            return new RecordSlice(data, entry.getOffset());
        } else {
            return null;
        }
    }
}
