/*
 * Decodes two parts of the flags: bit 0 through hasFlag0, and a 7-bit style index.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

public class StyleOperation extends RecordBase {
    public StyleOperation(Operation source) {
        super(source);
    }

    // Bits 1-7 of the flags.
    public final byte getStyleIndex() {
        // For example, flags 0x00FF give 0xFE after the mask and 0x7F, which is 127, after the
        // shift. The result always falls between 0 and 127.
        return (byte) ((getFlags() & 0xFE) >> 1);
    }

    public final boolean hasFlag0() {
        return hasFlag(0);
    }
}
