/*
 * Record that keeps a reference to its owning record state, given at construction and replaceable
 * through setOwner.
 */
package com.belvovio.comparison.internal.ppt.records;

public abstract class ParentedRecord extends Record2 implements RunPart {
    private RecordState owner;

    protected ParentedRecord(RecordState owner2) {
        owner = owner2;
    }

    public RecordState getOwner() {
        return owner;
    }

    @Override
    public void setOwner(RecordState value) {
        owner = value;
    }
}
