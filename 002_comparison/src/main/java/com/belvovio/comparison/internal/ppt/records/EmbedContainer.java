/*
 * Record container created with record type 4040 and instance 2, which hands a static child-type
 * table to getChildTypes.
 */
package com.belvovio.comparison.internal.ppt.records;

public class EmbedContainer extends RecordContainer {
    /**
     * One array shared by all instances and returned as is, so changing its elements affects every
     * EmbedContainer.
     */
    private static final int[] childTypes = new int[] { 4050, 0x7FFFFFFF, 4026, 0, 4026, 1 };

    public EmbedContainer() {
        getHeader().setRecordType(4040);
        getHeader().setInstance((short) 2);
    }

    @Override
    protected int[] getChildTypes() {
        return childTypes;
    }
}
