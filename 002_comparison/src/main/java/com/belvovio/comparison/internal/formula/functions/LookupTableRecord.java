/*
 * Serializes a table into a record of type 174. The total size is settled before the byte array is
 * allocated. The header then gets the table's count, first and last index, and the range count.
 * Each cell range is then copied in as four two-byte values.
 */
package com.belvovio.comparison.internal.formula.functions;

import com.belvovio.comparison.internal.formula.functions.records.util.bytes.ShortBytes;

class LookupTableRecord extends RecordBase {
    LookupTableRecord(TableSource table) {
        setType(174);

        // 8-byte header, followed by one 8-byte entry per cell range
        setSize(8);

        // If cellRanges is null or empty, count stays 0, so the record is only the header and the
        // loop never runs.
        int count = 0;
        if (table.cellRanges != null && table.cellRanges.size() > 0) {
            count = table.cellRanges.size();
            // For example, three ranges give 8 + 8 * 3 = 32 bytes.
            setSize(getSize() + (short) (RANGE_INFO_SIZE * count));
        }

        data = new byte[getSize()];
        System.arraycopy(ShortBytes.toBytes((table.getCount())), 0, data, OFFSET_FILL_ROW_COUNT,
                2);
        System.arraycopy(ShortBytes.toBytes((table.firstIndex)), 0, data, OFFSET_FILL_ROW_COUNT_SCHEME,
                2);
        System.arraycopy(ShortBytes.toBytes((table.lastIndex)), 0, data, OFFSET_LFTETE_GAP,
                2);
        System.arraycopy(ShortBytes.toBytes((count)), 0, data, OFFSET_RANGE_COUNT, 2);

        // Entries start right after the header, so entry i spans bytes 8 + 8i through 15 + 8i.
        int rangeIndex = 8;
        if (count != 0) {
            for (int i = 0; i < count; i++) {
                // Every list element must be a CellRange, or this cast throws ClassCastException.
                CellRange range = (CellRange) table.cellRanges.get(i);
                System.arraycopy(ShortBytes.toBytes(range.firstRow), 0, data, rangeIndex + RANGE_OFFSET_FIRST_ROW, 2);
                System.arraycopy(ShortBytes.toBytes(range.lastRow), 0, data, rangeIndex + RANGE_OFFSET_LAST_ROW, 2);
                System.arraycopy(ShortBytes.toBytes(range.firstCol), 0, data, rangeIndex + RANGE_OFFSET_FIRST_COL, 2);
                System.arraycopy(ShortBytes.toBytes(range.lastCol), 0, data, rangeIndex + RANGE_OFFSET_LAST_COL, 2);

                rangeIndex += RANGE_INFO_SIZE;
            }
        }
    }

    private static final int OFFSET_FILL_ROW_COUNT = 0;
    private static final int OFFSET_FILL_ROW_COUNT_SCHEME = 2;
    private static final int OFFSET_LFTETE_GAP = 4;
    private static final int OFFSET_RANGE_COUNT = 6;
    private static final int RANGE_INFO_SIZE = 8;
    private static final int RANGE_OFFSET_FIRST_ROW = 0;
    private static final int RANGE_OFFSET_LAST_ROW= 2;
    private static final int RANGE_OFFSET_FIRST_COL = 4;
    private static final int RANGE_OFFSET_LAST_COL = 6;
}
