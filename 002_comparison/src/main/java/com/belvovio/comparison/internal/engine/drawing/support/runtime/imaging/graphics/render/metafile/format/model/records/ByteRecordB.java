/*
 * A RecordBase over an Operation whose readByte hands the record's value and 6 to BitOps.getBits
 * and returns that byte.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.shaded.engine.core.runtime.util.BitOps;

public class ByteRecordB extends RecordBase {
    public ByteRecordB(Operation operation) {
        super(operation);
    }

    public final byte readByte() {
        return BitOps.getBits(getValue(), 6);
    }
}
