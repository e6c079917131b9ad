/*
 * Type 1022 record with a 3-byte body: one leading byte that read skips and write always emits as
 * 0, followed by the locked flag and then the enabled flag, one byte each.
 */
package com.belvovio.comparison.internal.c.a.s.c.records2;

import com.belvovio.comparison.internal.core.shared.shapes.common.io.RecordReader;
import com.belvovio.comparison.internal.core.shared.shapes.common.io.RecordWriter;

public class FlagsRecord extends Record {
    private boolean locked = false;
    private boolean enabled = false;

    FlagsRecord() {
        getHeader().setType(1022);
    }

    /**
     * Locking always clears enabled in the same step.
     */
    final void markLocked() {
        locked = true;
        enabled = false;
    }

    @Override
    protected void read(RecordReader reader) {
        reader.readByte();
        // Any nonzero byte reads as true, while write emits only 0 or 1.
        locked = (reader.readByte() & 255) != 0;
        enabled = (reader.readByte() & 255) != 0;
    }

    @Override
    public void write(RecordWriter writer) {
        writer.writeByte((byte) 0);
        writer.writeByte((byte) (locked ? 1 : 0));
        writer.writeByte((byte) (enabled ? 1 : 0));
    }

    @Override
    public int getBodySize() {
        return 3;
    }
}
