/*
 * FlaggedRecord that adds one stored int, set and read back unchanged; it has no flag accessors of
 * its own.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

public class IntRecord extends FlaggedRecord {
    private int intValue;

    public IntRecord(Operation a) {
        super(a);
    }

    public final int getIntValue() {
        return this.intValue;
    }

    public final void setIntValue(int intValue) {
        this.intValue = intValue;
    }
}
