/*
 * Container that exposes a 0xFD3 counter child and the 0xFBA text atoms with instances 1 and 3.
 * RecordIndex.findCounterById matches ids against that counter's value.
 */
package com.belvovio.comparison.internal.ppt.records;

public class CountedItemContainer extends RecordContainer {
    public CountedItemContainer() {
        getHeader().setRecordType(0xFD7);
    }

    private final static int[] recordIds = new int[]{0xFD3, 0x7FFFFFFF, 0xFBA, 0, 0xFBA, 1, 0xFBA, 3};

    public CounterRecord getCountRecord() {
        return (CounterRecord) findChildByType(0xFD3);
    }

    public StringRecord2 getFirstItem() {
        return findTextAtom((short) 1);
    }

    public StringRecord2 getThirdItem() {
        return findTextAtom((short) 3);
    }

    @Override
    protected int[] getRecordIds() {
        return recordIds;
    }
}
