/*
 * Operation subtype that holds a byte array and accepts only zero as its raw value.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.system.ChartIllegalArgumentException;

public class ByteArrayRecord extends Operation {
    private byte[] bytes;

    public ByteArrayRecord(Operation a) {
        super(a);
    }

    public final void setBytes(byte[] bytes) {
        // Stores the caller's array itself, so later writes to that array show through this
        // record.
        this.bytes = bytes;
    }

    @Override
    public short getRawValue() {
        return super.getRawValue();
    }

    @Override
    public void setRawValue(short value) {
        // A non-zero value throws ChartIllegalArgumentException before the superclass is reached,
        // so this setter can only ever store 0.
        if (value != 0) {
            throw new ChartIllegalArgumentException("value");
        }
        super.setRawValue(value);
    }
}
