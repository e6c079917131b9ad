/*
 * Wraps an Operation as a RecordBase and exposes readByte, which returns the byte BitOps.getBits
 * gives for the record's value and 6.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.shaded.engine.core.runtime.util.BitOps;

public class ByteRecord extends RecordBase {
    public ByteRecord(Operation operation) {
        super(operation);
    }

    public final byte readByte() {
        return BitOps.getBits(getValue(), 6);
    }
}
