/*
 * BaseRecordA subtype that only stores an int count; unlike ExtendedRecord it has no count derived
 * from the payload.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

public class IntDataRecord extends BaseRecordA {
    private int count;

    public IntDataRecord(Operation a) {
        super(a);
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
