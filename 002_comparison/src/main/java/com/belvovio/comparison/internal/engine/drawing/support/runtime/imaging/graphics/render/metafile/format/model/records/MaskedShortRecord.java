/*
 * RecordBase subtype whose value is the low 12 bits of the raw short: raw 0x3123 gives 0x123
 * (291).
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

public class MaskedShortRecord extends RecordBase {
    public MaskedShortRecord(Operation a) {
        super(a);
    }

    public final short getMaskedValue() {
        return (short) (getRawValue() & 0x0FFF);
    }
}
