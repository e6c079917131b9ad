/*
 * Abstract text-base record whose body is a single 4-byte int index. read stores it through
 * setIndex and write emits getIndex, which matches the fixed body size of 4. The tracker given to
 * the constructor is passed on to TextBase.
 */
package com.belvovio.comparison.internal.c.a.s.c.records2;

import com.belvovio.comparison.internal.core.shared.shapes.common.io.RecordReader;
import com.belvovio.comparison.internal.core.shared.shapes.common.io.RecordWriter;

public abstract class ValueRecord extends TextBase {
    private int index;

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    @Override
    public void write(RecordWriter writer) {
        // Subclasses that add fields must override write, read and getBodySize together so the
        // three stay consistent.
        writer.writeInt(getIndex());
    }

    @Override
    public int getBodySize() {
        return 4;
    }

    protected ValueRecord(RecordStateTracker tracker) {
        super(tracker);
    }

    @Override
    protected void read(RecordReader reader) {
        setIndex(reader.readInt());
    }
}
