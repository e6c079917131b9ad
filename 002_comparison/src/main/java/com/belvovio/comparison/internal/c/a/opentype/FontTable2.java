/*
 * Base for tables loaded from a font reader at a given offset. load reads the shared header fields
 * in a fixed order and passes the collected integer list to the subclass's readEntries. loadTable
 * refuses a table whose offset is zero before letting it read itself.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.thirdparty.ported.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.thirdparty.ported.system.runtime.helpers.BitOps;

public abstract class FontTable2 {
    protected long tableOffset;
    protected int tableLength;
    protected FlagHolder rangeReader;
    protected int endIndex;
    protected ItemList<FormatTable> entries = new ItemList<FormatTable>();

    protected FontTable2() {
    }

    final void load(long offset, FontDataReader fontReader) {
        // The reader is moved to the table start first. The fields that follow must be read in
        // this order: length, flag word, integer list, optional end index.
        tableOffset = BitOps.toUInt32(offset, 11);
        fontReader.seek(BitOps.toInt64(tableOffset, 10));
        tableLength = fontReader.readUShort();
        rangeReader = new FlagHolder(fontReader.readUShort());
        ItemList<Integer> values = TableBase.readIntList(fontReader);
        // The end index is read from the data only when hasBit16 reports true; otherwise it
        // defaults to 65535 and no bytes are consumed.
        endIndex = rangeReader.hasBit16()
                ? fontReader.readUShort()
                : BitOps.toUInt16(Integer.valueOf(0b0000_0000_0000_0000_1111_1111_1111_1111), 9);
        readEntries(values, fontReader);

    }

    abstract void readEntries(ItemList<Integer> values, FontDataReader reader);

    static <T extends FormatTable> T loadTable(T table, FontDataReader fontReader,
                                                            Class<? extends Object> format) {
        // A zero offset is rejected with FormatException, so read is never called on such a table.
        if (BitOps.toUInt32(Long.valueOf(table.getOffset()), 10) == 0L)
        {
            throw new FormatException("Trying to load table with zero offset");
        }
        table.read(fontReader, format);
        return table;
    }
}
