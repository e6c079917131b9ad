/*
 * RecordBase subtype exposing one byte, taken from getPayload() by BitOps.extractByte with
 * argument 6; ByteFlagRecord computes exactly the same value.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.helpers.BitOps;

public class ByteFieldRecord extends RecordBase {
    public ByteFieldRecord(Operation a) {
        super(a);
    }

    public final byte getByteField() {
        return BitOps.extractByte(this.getPayload(), 6);
    }
}
