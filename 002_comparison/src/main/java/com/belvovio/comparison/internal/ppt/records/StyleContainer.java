/*
 * Container of type 0x100D whose ReferenceRecord child supplies the id that findStyleById matches,
 * plus a text atom of instance 0 from getZeroItem.
 */
package com.belvovio.comparison.internal.ppt.records;

public class StyleContainer extends RecordContainer {
    StyleContainer() {
        getHeader().setRecordType(0x100D);
    }

    private final static int[] recordIds = new int[]{0x1004, 0x7FFFFFFF, 0xFBA, 0};

    public ReferenceRecord getReference() {
        return (ReferenceRecord) findChildByType(0x1004);
    }

    public StringRecord2 getZeroItem() {
        return findTextAtom((short) 0);
    }

    @Override
    protected int[] getRecordIds() {
        return recordIds;
    }
}
