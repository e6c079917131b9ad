/*
 * RecordBase subtype holding two ints, each set and returned unchanged and independent of the raw
 * value; the two setters can be called in any order.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

public class PairedIntRecord extends RecordBase {
    private int first;
    private int second;

    public PairedIntRecord(Operation a) {
        super(a);
    }

    public final int getFirst() {
        return this.first;
    }

    public final void setFirst(int first) {
        this.first = first;
    }

    public final int getSecond() {
        return this.second;
    }

    public final void setSecond(int second) {
        this.second = second;
    }
}
