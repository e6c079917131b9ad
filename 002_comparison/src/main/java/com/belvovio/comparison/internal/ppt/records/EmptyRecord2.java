/*
 * Container of record type 12004, set directly without the BitOps conversion the other records
 * use, whose child list names types 4026 and 12005.
 */
package com.belvovio.comparison.internal.ppt.records;

public class EmptyRecord2 extends RecordContainer {
    private static final int[] CHILD_TYPES = {4026, 0, 12005, Integer.MAX_VALUE};

    public EmptyRecord2() {
        getHeader().setRecordType(12004);
    }

    @Override
    protected int[] getChildTypes() {
        return EmptyRecord2.CHILD_TYPES;
    }
}
