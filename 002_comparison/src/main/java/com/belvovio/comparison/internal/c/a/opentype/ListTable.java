/*
 * Reads a 16-bit count and the 16-bit values after it at this table's offset, which the
 * constructor computes as base plus a non-zero relative offset.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.lib.system.lang.convert.BitOps;

public class ListTable extends TableBase {
    private ItemList<Integer> values = new ItemList<>();

    ListTable(long value, long offset) {
        super(value, offset);
    }

    @Override
    void read(FontDataReader fontDataReader, Class<? extends Object> type) {
        fontDataReader.seek(BitOps.toUnsigned(this.offset, 10));
        this.values = readIntList(fontDataReader);
    }
}
