/*
 * Transition record of type 1045. It serializes two IntPair2 points followed by four bytes: speed,
 * repeat count, enabled, and a flags byte that packs hidden and locked. The constructor leaves the
 * points at IntPair2 defaults, while reset also replaces them with fixed values.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.embedded.vendor.slides.system.core.io.RecordReader;
import com.belvovio.comparison.internal.embedded.vendor.slides.system.core.io.RecordWriter;

public class SlideTransition extends Record2 {
    private IntPair2 startPoint = new IntPair2();
    private IntPair2 endPoint = new IntPair2();
    private int speed;
    private int repeatCount;
    private boolean enabled;
    private boolean hidden;
    private boolean locked;

    SlideTransition() {
        speed = 1;
        repeatCount = 1;
        enabled = false;
        hidden = false;
        locked = false;
        getHeader().setRecordType(1045);
    }

    void reset() {
        startPoint = new IntPair2(-156200006, 1000000000);
        endPoint = new IntPair2(-946600019, 1000000000);
        speed = 1;
        repeatCount = 1;
        enabled = false;
        hidden = false;
        locked = false;
    }

    @Override
    protected void readBody(RecordReader reader) {
        startPoint.readFields(reader);
        endPoint.readFields(reader);
        // Masking with 0xFF keeps the byte unsigned, so a stored byte of -56 reads as 200.
        speed = reader.readByte() & 0xFF;
        repeatCount = reader.readByte() & 0xFF;
        enabled = reader.readByte() != 0;
        byte flags = reader.readByte();
        // Bit 0 is hidden and bit 1 is locked. Other bits are dropped, so flags 7 reads as both
        // true.
        hidden = ((flags & 0xFF & 1) != 0);
        locked = ((flags & 0xFF & 2) != 0);
    }

    @Override
    public void writeBody(RecordWriter writer) {
        startPoint.writeFields(writer);
        endPoint.writeFields(writer);
        // Writes only the low 8 bits, so a speed of 300 is written as 44.
        writer.writeByte((byte) speed);
        writer.writeByte((byte) repeatCount);
        writer.writeByte((byte) (enabled ? 1 : 0));
        // Mirrors the read side: hidden and locked both true give 3.
        writer.writeByte((byte) (((hidden ? 1 : 0) + (locked ? 2 : 0))));
    }

    @Override
    public int getRecordSize() {
        return 20;
    }
}
