/*
 * Reads a count of 16-bit value pairs at the table's offset. For each pair it loads an AnchorTable
 * located relative to this table and stores it with the pair's first value as a SubTableRecord, in
 * file order.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.thirdparty.ported.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.thirdparty.ported.system.runtime.helpers.BitOps;

public class RangeTable extends TableBase {
    private ItemList<SubTableRecord> ranges = new ItemList<SubTableRecord>();

    RangeTable(long offset) {
        super(offset);
    }

    /**
     Returns count of ranges associated with this table.
     */
    public final int getRangeCount() {
        // Counts records loaded by read, so it is zero before read runs.
        return ranges.size();
    }

    private static class RangeRecord {
        public int startValue = 0;
        public int sizeValue = 0;

        /**
         * The second value is kept in sizeValue, but read uses it as an offset from this table's
         * start, not as a size or end.
         */
        public RangeRecord(int start, int end) {
            startValue = start;
            sizeValue = end;
        }

    }


    /**
     Reads range records and their sub-tables from a stream.

     @param fontReader The reader.
     @param loader
     */
    @Override
    void read(FontDataReader fontReader, Class<? extends Object> loader) {
        // seek sub-table start offset
        fontReader.seek(BitOps.toInt64(offset, 10));
        int rangeCount = fontReader.readUShort();
        ItemList<RangeRecord> range = new ItemList<RangeRecord>();

		// All pairs are read first while the reader is still on the pair array; anchor tables are
		// loaded afterwards.
		for (int i = 0; i < BitOps.toUInt16(rangeCount, 8); i++) {
			range.addItem(new RangeRecord(fontReader.readUShort(), fontReader.readUShort()));
		}

		for (int i = 0; i < range.size(); i++) {
			// With this table at offset 200 and a pair of (5, 30), an AnchorTable is read from 230
			// and recorded with start value 5.
			ranges.addItem(new SubTableRecord(BitOps.toInt32(range.get_Item(i).startValue, 8),
					readTable(new AnchorTable(BitOps
									.toInt64(Long.valueOf(BitOps.toUInt32(Long.valueOf(offset), 10) + BitOps.toUInt32(Integer.valueOf(range.get_Item(i).sizeValue), 8)),
											10)),
							fontReader, AnchorTable.class)));
		}
	}
}
