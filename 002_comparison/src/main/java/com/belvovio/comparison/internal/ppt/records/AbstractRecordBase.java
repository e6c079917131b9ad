/*
 * Base for record containers that also act as run parts, keeping the owning record state, which is
 * set at construction or replaced later.
 */
package com.belvovio.comparison.internal.ppt.records;

public abstract class AbstractRecordBase extends RecordContainer implements RunPart {
    private RecordState owner;

    @Override
    public void setOwner(RecordState value) {
        owner = value;
    }

    protected AbstractRecordBase(RecordState owner2) {
        super();
        owner = owner2;
    }
}
