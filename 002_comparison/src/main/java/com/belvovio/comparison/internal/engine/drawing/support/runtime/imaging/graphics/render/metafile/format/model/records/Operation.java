/*
 * Base record keeping the OperationContext it came from, plus a short type, short flags, and an
 * int index and value. Subclasses here wrap an existing Operation through the copy constructor,
 * and the flag helpers read single bits or bytes of the 16-bit flags.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.core.lib.graphics.runtime.drawing.format.vector.metafile.records.base.TypedObject;
import com.belvovio.comparison.internal.core.lib.graphics.runtime.drawing.format.vector.metafile.records.context.OperationContext;

public class Operation extends TypedObject {
    private final OperationContext source;
    private short type;
    private short flags;
    private int index;
    private int value;

    public Operation(OperationContext source) {
        this.source = source;
    }

    public Operation(Operation op) {
        // The context reference is shared, not cloned. Flags are written straight to the field, so
        // subclass checks in setFlags do not run while copying.
        this(op.getSource());
        setType(op.getType());
        this.flags = op.getFlags();
        this.index = op.getIndex();
        this.value = op.getValue();
    }

    public final OperationContext getSource() {
        return source;
    }

    public final short getType() {
        return type;
    }

    public final void setType(short value) {
        type = value;
    }

    public short getFlags() {
        return flags;
    }

    public void setFlags(short value) {
        flags = value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    final byte getFlagsLowByte() {
        return (byte) (flags & 0xFF);
    }

    final byte getFlagsHighByte() {
        // Masking with 0xFF00 before the shift drops the sign extension of a negative short. For
        // example, flags 0x8312 give 0x83, which as a byte is -125.
        return (byte) ((flags & 0xFF00) >> 8);
    }

    // Tests whether bit number id of the flags is set.
    final boolean hasFlag(int id) {
        // For id 15 the flag is 0x8000. A short with that bit set is negative and widens to
        // 0xFFFF8000, and the AND still yields 0x8000, so the test is true. Ids 16 to 31 hit the
        // sign-extension bits, so they are true exactly when bit 15 is set.
        int flag = 1 << id;
        return (flags & flag) == flag;
    }

    public final byte getByteValue() {
        // Same low 8 bits as getFlagsLowByte, but public.
        return (byte) (flags & 0xFF);
    }

    @Override
    public int getOperationType() {
        // Widens the short type to int; a negative type stays negative.
        return getType();
    }
}
