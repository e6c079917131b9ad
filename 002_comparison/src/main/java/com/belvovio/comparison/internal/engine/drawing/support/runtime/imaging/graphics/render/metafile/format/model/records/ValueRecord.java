/*
 * BaseRecordA subclass with its own int field named value. getRecordValue returns this field, not
 * the inherited Operation value that getValue reads.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

public class ValueRecord extends BaseRecordA {
    private int value;

    public ValueRecord(Operation source) {
        super(source);
    }

    public final int getRecordValue() {
        return value;
    }

    public final void setRecordValue(int value) {
        this.value = value;
    }
}
