/*
 * Fixed 52-byte record of a BorderPair, six reserved 32-bit slots, an IntPoint offset, two boolean
 * bytes and a 16-bit pad. applyPreset fills the fields with one of two fixed configurations.
 * readBody skips the reserved and pad bytes and writeBody writes them as zeros, so whatever they
 * held when read is not kept.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.c.a.s.b.c.layout.IntPoint;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.DataReader;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.DataWriter;

public class StyleRecord extends Record2
{
    private BorderPair borders;
    private IntPoint offset;
    private boolean filled;
    private boolean stroked;
    
    StyleRecord() {
        // Starts with a new BorderPair and offset (0, 0), so writeBody can run before any read or
        // preset.
        this.borders = new BorderPair();
        this.offset = new IntPoint(0, 0);
        this.getHeader().setRecordType(1021);
    }
    
    public BorderPair getPalette() {
        // Returns the field itself, so a caller's changes to it alter what writeBody emits.
        return this.borders;
    }
    
    public boolean isFilled() {
        return this.filled;
    }
    
    public void setFilled(final boolean filled) {
        this.filled = filled;
    }
    
    void applyPreset(final int n) {
        // Values other than 0 and 1 match no case and change nothing.
        switch (n) {
            case 0: {
                // Preset 0: both border pairs 68 and 100, offset (-102, -26), filled and not
                // stroked.
                this.borders.setFirst(new IntPair2(68, 100));
                this.borders.setSecond(new IntPair2(68, 100));
                this.offset = new IntPoint(-102, -26);
                this.filled = true;
                this.stroked = false;
                break;
            }
            case 1: {
                // Preset 1: both border pairs 100 and 100, offset (0, 0), stroked and not filled.
                this.borders.setFirst(new IntPair2(100, 100));
                this.borders.setSecond(new IntPair2(100, 100));
                this.offset = new IntPoint(0, 0);
                this.filled = false;
                this.stroked = true;
                break;
            }
        }
    }
    
    @Override
    protected void readBody(final DataReader reader) {
        this.borders.readFrom(reader);
        // six reserved 32-bit values
        reader.readBytes(24);
        // Arguments are evaluated left to right, so x is read before y, matching writeBody.
        this.offset = new IntPoint(reader.readInt32(), reader.readInt32());
        this.filled = (reader.readByte() != 0);
        this.stroked = (reader.readByte() != 0);
        // Reads and discards the two pad bytes.
        reader.readInt16();
    }
    
    @Override
    public void writeBody(final DataWriter writer) {
        this.borders.writeTo(writer);
        // Writes the six reserved slots as zeros, whatever was read.
        for (int i = 0; i < 6; ++i) {
            writer.writeUInt32(0L);
        }
        writer.writeInt32(this.offset.getX());
        writer.writeInt32(this.offset.getY());
        writer.writeByte((byte)(this.filled ? 1 : 0));
        writer.writeByte((byte)(this.stroked ? 1 : 0));
        writer.writeInt16(0);
    }
    
    @Override
    public int getRecordSize() {
        // 36 of the 52 bytes follow the BorderPair: 24 reserved, 8 offset, 2 booleans and 2 pad.
        return 52;
    }
}
