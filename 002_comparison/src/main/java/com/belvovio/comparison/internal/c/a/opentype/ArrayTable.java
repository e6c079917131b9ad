/*
 * Reads a table holding a coverage subtable and several value lists, each found by a 16-bit offset
 * from this table's start. All header offsets are read first; the subtables are then loaded
 * through readTable, each seeking the shared FontDataReader to its own position.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.lib.system.lang.convert.BitOps;

public class ArrayTable extends TableBase {
    private CoverageTable2 coverage;
    private ItemList<ListTable> lists;

    ArrayTable(long value, long offset) {
        super(value, offset);
        this.lists = new ItemList<>();
    }

    @Override
    void read(FontDataReader fontDataReader, Class<? extends Object> cls) {
        fontDataReader.seek(BitOps.toUnsigned(this.offset, 10));
        int i = BitOps.toInt(fontDataReader.readUShort(), 8);
        // Reading the offset list before any subtable matters because ListTable.read seeks the
        // reader away from the header.
        ItemList<Integer> itemlist = readIntList(fontDataReader);

        this.coverage = readTable(new CoverageTable2(BitOps.toUnsigned(Long.valueOf(this.offset), 10), i), fontDataReader, CoverageTable2.class);
        for (int j = 0; j < itemlist.size(); j++) {
            int k = itemlist.get_Item(j);

            // A zero offset throws FormatException in the TableBase constructor; lists are kept in
            // header order.
            this.lists.addItem(readTable(new ListTable(BitOps.toUnsigned(Long.valueOf(this.offset), 10), BitOps.toUnsigned(Integer.valueOf(k), 8)), fontDataReader, CoverageTable2.class));
        }
    }
}
