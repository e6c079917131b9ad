/*
 * Fixed 20-byte record of four unsigned 32-bit values named left, top, right and bottom plus one
 * signed 32-bit int, with getters only for the four named values.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.DataReader;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.DataWriter;

public class RectRecord extends Record2
{
    /**
     * Held as long so that unsigned values up to 4294967295 survive reading.
     */
    private long left;
    private long top;
    private long right;
    private long bottom;
    private int extra;
    
    /**
     * Package-private, so only code in this package creates instances directly.
     */
    RectRecord() {
        this.getHeader().setRecordType(BitOps.toInt32(61760, 9));
    }
    
    @Override
    protected void readBody(final DataReader reader) {
        // The order left, top, right, bottom, extra must match writeBody.
        this.left = reader.readUInt32();
        this.top = reader.readUInt32();
        this.right = reader.readUInt32();
        this.bottom = reader.readUInt32();
        this.extra = reader.readInt32();
    }
    
    @Override
    public void writeBody(final DataWriter writer) {
        writer.writeUInt32(BitOps.toUInt32(this.left, 10));
        writer.writeUInt32(BitOps.toUInt32(this.top, 10));
        writer.writeUInt32(BitOps.toUInt32(this.right, 10));
        writer.writeUInt32(BitOps.toUInt32(this.bottom, 10));
        writer.writeInt32(this.extra);
    }
    
    @Override
    public int getRecordSize() {
        // Four 4-byte values plus a 4-byte int: 16 + 4 = 20.
        return 20;
    }
    
    public long getLeft() {
        return this.left;
    }
    
    public long getTop() {
        return this.top;
    }
    
    public long getRight() {
        return this.right;
    }
    
    public long getBottom() {
        return this.bottom;
    }
}
