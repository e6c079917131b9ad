/*
 * Record with a count and a BorderData reference, built on Border3 from a copied Operation. It
 * adds readers for parts of the flags: bit 15, bits 8 to 14, and the low byte.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.core.lib.graphics.runtime.drawing.format.vector.metafile.records.model.objects.BorderData;

public class PairedRecord extends Border3 {
    private int count;
    private BorderData border;

    public PairedRecord(Operation source) {
        super(source);
    }

    public final boolean hasFlag15() {
        return hasFlag(15);
    }

    // Bits 8-14 of the flags.
    public final byte getMaskedFlagsHighByte() {
        // The 0x7F00 mask drops bit 15, so the result is always 0 to 127. For example, flags
        // 0x8A05 give 0x0A, which is 10.
        return (byte) ((getFlags() & 0x7F00) >> 8);
    }

    /**
     * Same as getByteValue: the low 8 bits of the flags.
     */
    public final byte getLowByteValue() {
        return getByteValue();
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    public final BorderData getBorder() {
        return border;
    }

    public final void setBorder(BorderData value) {
        border = value;
    }
}
