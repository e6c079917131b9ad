/*
 * Builds a binary record with id 26 whose payload is a two-byte range count followed by one
 * six-byte entry per cell range, written in sorted range order.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.system.core.ByteConverter;
import com.belvovio.comparison.internal.chart.layout.system.core.collections.SortedList;

class AreaListRecord extends BiffRecord {
    AreaListRecord() {
        setRecordId(26);
    }

    void writeRanges(ResourceLoader resourceLoader) {
        int count = resourceLoader.getCount();
        // Payload size is two count bytes plus six per range, so three ranges give 2 + 18 = 20
        // bytes.
        setDataLength((short) (2 + (6 * count)));
        this.data = new byte[getDataLength()];
        System.arraycopy(ByteConverter.getBytes(count), 0, this.data, 0, 2);
        // Each range is its own key, so the comparator alone fixes the write order, whatever order
        // the loader returns them in.
        SortedList sortedRanges = new SortedList<>(new RangeComparator());
        CellRange cellRange = null;
        for (int i = 0; i < count; i++) {
            cellRange = resourceLoader.getRange(i);
            sortedRanges.add(cellRange, cellRange);
        }
        int i2 = 0;
        for (CellRange cellRange2 : (Iterable<CellRange>) sortedRanges.getValues()) {
            // Entry i starts at 2 + 6i and holds column, start row and end row, each taken from
            // the first two bytes of its byte form.
            System.arraycopy(ByteConverter.getBytes(cellRange2.getColumn()), 0, this.data, (6 * i2) + 2, 2);
            System.arraycopy(ByteConverter.getBytes(cellRange2.getStartRow()), 0, this.data, (6 * i2) + 4, 2);
            System.arraycopy(ByteConverter.getBytes(cellRange2.getEndRow()), 0, this.data, (6 * i2) + 6, 2);
            i2++;
        }
    }
}
