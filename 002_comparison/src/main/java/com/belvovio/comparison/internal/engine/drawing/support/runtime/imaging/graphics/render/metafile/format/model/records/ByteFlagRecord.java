/*
 * RecordBase subtype exposing one byte that BitOps.extractByte takes from getPayload() with
 * argument 6, the same call ByteFieldRecord makes.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.helpers.BitOps;

public class ByteFlagRecord extends RecordBase {
    public ByteFlagRecord(Operation a) {
        super(a);
    }

    public final byte getFlagByte() {
        return BitOps.extractByte(this.getPayload(), 6);
    }
}
