/*
 * Builds a type-1102 record from a row list; for example, 3 rows give 4 + 5 * 3 = 19 bytes.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.platform.system.ByteConversion;

class CellListRecord extends RecordBase {
    CellListRecord(RowList rows) {
        recordType = 1102;
        int count = rows.getCount();
        // 4-byte count followed by a 4-byte index and a flag byte per row
        data = new byte[4 + 5 * count];
        System.arraycopy(ByteConversion.getBytes(count), 0, data, 0, 4);
        int offset = 4;
        for (int i = 0; i < count; ++i) {
            RowEntry row = rows.getItem(i);
            System.arraycopy(ByteConversion.getBytes(row.index), 0, data, offset, 4);
            offset += 4;
            if (row.isHidden()) {
                // New array bytes start at zero, so each flag is OR-ed in on its own; a row that
                // is both hidden and collapsed gets 0x3.
                data[offset] |= 0x1;
            }
            if (row.collapsed) {
                data[offset] |= 0x2;
            }
            ++offset;
        }
    }
}
