/*
 * Fixed 32-byte record of type 61735 holding six unsigned 32-bit fields, a signed mode and a flag
 * word. readBody and writeBody use the same field order, so fields without accessors, such as
 * left, width and height, come through a read followed by a write unchanged. The boolean accessors
 * each test or toggle one bit of flags and leave the other bits alone.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.impl.office.ppt.system.convert.io.BinaryReader;
import com.belvovio.comparison.internal.impl.office.ppt.system.convert.io.BinaryWriter;
import com.belvovio.comparison.internal.impl.office.ppt.system.lang.BitOps;

public class BrushRecord extends Record2 {
    private long left;
    private long top;
    private long right;
    private long bottom;
    private long width;
    private long height;
    private int mode;
    private int flags;

    public BrushRecord() {
        getHeader().setRecordType(BitOps.toUInt16(61735, 9));
    }

    @Override
    protected void readBody(BinaryReader reader) {
        // Order must match writeBody: six unsigned values, then mode and flags as signed 32-bit
        // values, 6 * 4 + 2 * 4 = 32 bytes, the size getRecordSize reports.
        left = (reader.readUInt32());
        top = (reader.readUInt32());
        right = reader.readUInt32();
        bottom = reader.readUInt32();
        width = reader.readUInt32();
        height = reader.readUInt32();
        mode = reader.readInt32();
        flags = reader.readInt32();
    }

    @Override
    public void writeBody(BinaryWriter writer) {
        writer.writeUInt32(BitOps.toUInt32(left, 10));
        writer.writeUInt32(BitOps.toUInt32(top, 10));
        writer.writeUInt32(BitOps.toUInt32(right, 10));
        writer.writeUInt32(BitOps.toUInt32(bottom, 10));
        writer.writeUInt32(BitOps.toUInt32(width, 10));
        writer.writeUInt32(BitOps.toUInt32(height, 10));
        writer.writeInt32(mode);
        writer.writeInt32(flags);
    }

    @Override
    public int getRecordSize() {
        return 32;
    }

    public long getTop() {
        return top;
    }

    public void setTop(long top) {
        this.top = top;
    }

    /**
     * Unlike the other coordinates, right is returned as an int, converted from the long field
     * through BitOps.toInt32.
     */
    public int getRight() {
        return BitOps.toInt32(right, 10);
    }

    public void setRight(int right) {
        this.right = right;
    }

    public long getBottom() {
        return bottom;
    }

    public void setBottom(long bottom) {
        this.bottom = bottom;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Flag bits with accessors are 1 visible, 2 enabled, 8 locked and 16 hidden; bit 4 and any
     * bits above 16 have no accessor and are written back as read.
     */
    public boolean isVisible() {
        return (flags & 1) == 1;
    }

    public void setVisible(boolean visible) {
        if (visible) {
            flags |= 1;
        } else {
            flags &= ~1;
        }
    }

    public boolean isEnabled() {
        return (flags & 2) == 2;
    }

    public void setEnabled(boolean enabled) {
        if (enabled) {
            flags |= 2;
        } else {
            flags &= ~2;
        }
    }

    public boolean isLocked() {
        return (flags & 8) == 8;
    }

    public void setLocked(boolean locked) {
        if (locked) {
            flags |= 8;
        } else {
            flags &= ~8;
        }
    }

    public boolean isHidden() {
        return (flags & 16) == 16;
    }

    public void setHidden(boolean hidden) {
        if (hidden) {
            flags |= 16;
        } else {
            flags &= ~16;
        }
    }
}
