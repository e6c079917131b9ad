/*
 * Reads a type byte from the flags. getIntType takes the low 8 bits of the flags through
 * getFlagsLowByte and passes them with 6 to BitOps.extractBits.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.core.lib.graphics.runtime.util.BitOps;

public class IntOperation extends RecordBase {
    public IntOperation(Operation source) {
        super(source);
    }

    public final byte getIntType() {
        return BitOps.extractBits(getFlagsLowByte(), 6);
    }
}
