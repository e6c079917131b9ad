/*
 * FlaggedRecord holding one int whose setter enforces an upper limit.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.system.ChartIllegalArgumentException;

public class LimitedIntRecord extends FlaggedRecord {
    private int value;

    public LimitedIntRecord(Operation a) {
        super(a);
    }

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {

        // The limit is 0x3F: 63 is stored, while 64 throws ChartIllegalArgumentException and
        // leaves the old value in place.
        if (value > 0x3F) {
            throw new ChartIllegalArgumentException("value");
        }
        this.value = value;
    }
}
