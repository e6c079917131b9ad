/*
 * Container whose getRecordIds array lists known child types, each followed by a second value;
 * getCountRecord takes the 0xFD3 child as a CounterRecord.
 */
package com.belvovio.comparison.internal.ppt.records;

public class CountContainer extends RecordContainer {
    public CountContainer() {
        getHeader().setRecordType(0xFE4);
    }

    private final static int[] recordIds = new int[]{0xFD3, 0x7FFFFFFF, 0xFBA, 0, 0x1018, 0x7FFFFFFF};

    public CounterRecord getCountRecord() {
        return (CounterRecord) findChildByType(0xFD3);
    }

    @Override
    protected int[] getRecordIds() {
        return recordIds;
    }
}
