/*
 * BaseRecord subtype that reads a flag and a value out of the raw short, and that stores an array
 * of TiffWriteContext items.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffWriteContext;

public class ShortMaskRecord extends BaseRecord {
    private TiffWriteContext[] items;

    public ShortMaskRecord(Operation a) {
        super(a);
    }

    public final boolean isFlagSet() {
        return (getRawValue() & 0x80) > 0;
    }

    public final short getShortValue() {
        // Clearing bit 15 keeps the result non-negative: raw -1 (0xFFFF) gives 32767.
        return (short) (getRawValue() & 0x7FFF);
    }

    public final void setItems(TiffWriteContext[] items) {
        this.items = items;
    }
}
