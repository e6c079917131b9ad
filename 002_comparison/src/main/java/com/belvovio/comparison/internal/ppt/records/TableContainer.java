/*
 * Container of type 0x100E pairing a ReferenceRecord, whose id findTableById matches, with a
 * TimeRecord child; its constructor adds neither child.
 */
package com.belvovio.comparison.internal.ppt.records;

public class TableContainer extends RecordContainer {
    TableContainer() {
        getHeader().setRecordType(0x100E);
    }

    private final static int[] recordIds = new int[]{0x1004, 0x7FFFFFFF, 0x1012, 0x7FFFFFFF};

    public ReferenceRecord getReference() {
        return (ReferenceRecord) findChildByType(0x1004);
    }

    public TimeRecord getTimeRecord() {
        return (TimeRecord) findChildByType(0x1012);
    }

    @Override
    protected int[] getRecordIds() {
        return recordIds;
    }
}
