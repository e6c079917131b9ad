/*
 * Fixed 32-byte record of a flag word, six 32-bit floats and a trailing unsigned 32-bit value.
 * Each float is read as an unsigned 32-bit integer that passes through ByteConverter into a float,
 * and writeBody runs the inverse chain back to an unsigned integer. Accessors for single bits all
 * work on the one shared flags field; the float and extra-value accessors are plain field access.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.ByteConverter;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.DataReader;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.DataWriter;

public class FloatRecord extends Record2
{
    /**
     * Bits 0x1, 0x2, 0x4, 0x8, 0x10, 0x40 and 0x80 have setters; only the first three have
     * getters.
     */
    private int flags;
    private float firstValue;
    private float secondValue;
    private float thirdValue;
    private float fourthValue;
    private float fifthValue;
    private float sixthValue;
    private long extraValue;
    
    public FloatRecord() {
        this.getHeader().setRecordType(BitOps.toInt32(61751, 9));
    }
    
    @Override
    protected void readBody(final DataReader reader) {
        this.flags = reader.readInt32();
        // The unsigned value goes to ByteConverter.uintToBytes, and the resulting bytes are read
        // back as a float from offset 0; the same chain repeats for each of the six floats below.
        this.firstValue = ByteConverter.bytesToFloat(ByteConverter.uintToBytes(reader.readUInt32()), 0);
        this.secondValue = ByteConverter.bytesToFloat(ByteConverter.uintToBytes(reader.readUInt32()), 0);
        this.thirdValue = ByteConverter.bytesToFloat(ByteConverter.uintToBytes(reader.readUInt32()), 0);
        this.fourthValue = ByteConverter.bytesToFloat(ByteConverter.uintToBytes(reader.readUInt32()), 0);
        this.fifthValue = ByteConverter.bytesToFloat(ByteConverter.uintToBytes(reader.readUInt32()), 0);
        this.sixthValue = ByteConverter.bytesToFloat(ByteConverter.uintToBytes(reader.readUInt32()), 0);
        // Read last, after the six floats; this order must match writeBody.
        this.extraValue = reader.readUInt32();
    }
    
    @Override
    public void writeBody(final DataWriter writer) {
        writer.writeInt32(this.flags);
        // Each float goes to bytes through floatToBytes, then to an unsigned int through
        // bytesToUInt, then through BitOps.toUInt32, mirroring the read chain in reverse.
        writer.writeUInt32(BitOps.toUInt32(ByteConverter.bytesToUInt(ByteConverter.floatToBytes(this.firstValue), 0), 10));
        writer.writeUInt32(BitOps.toUInt32(ByteConverter.bytesToUInt(ByteConverter.floatToBytes(this.secondValue), 0), 10));
        writer.writeUInt32(BitOps.toUInt32(ByteConverter.bytesToUInt(ByteConverter.floatToBytes(this.thirdValue), 0), 10));
        writer.writeUInt32(BitOps.toUInt32(ByteConverter.bytesToUInt(ByteConverter.floatToBytes(this.fourthValue), 0), 10));
        writer.writeUInt32(BitOps.toUInt32(ByteConverter.bytesToUInt(ByteConverter.floatToBytes(this.fifthValue), 0), 10));
        writer.writeUInt32(BitOps.toUInt32(ByteConverter.bytesToUInt(ByteConverter.floatToBytes(this.sixthValue), 0), 10));
        writer.writeUInt32(BitOps.toUInt32(this.extraValue, 10));
    }
    
    @Override
    public int getRecordSize() {
        // 4 bytes of flags, six 4-byte floats and 4 bytes of extra value: 4 + 24 + 4 = 32.
        return 32;
    }
    
    public float getFirstValue() {
        return this.firstValue;
    }
    
    public void setFirstValue(final float firstValue) {
        this.firstValue = firstValue;
    }
    
    public float getSecondValue() {
        return this.secondValue;
    }
    
    public void setSecondValue(final float secondValue) {
        this.secondValue = secondValue;
    }
    
    public float getThirdValue() {
        return this.thirdValue;
    }
    
    public void setThirdValue(final float thirdValue) {
        this.thirdValue = thirdValue;
    }
    
    public float getFourthValue() {
        return this.fourthValue;
    }
    
    public void setFourthValue(final float fourthValue) {
        this.fourthValue = fourthValue;
    }
    
    public float getFifthValue() {
        return this.fifthValue;
    }
    
    public void setFifthValue(final float fifthValue) {
        this.fifthValue = fifthValue;
    }
    
    public float getSixthValue() {
        return this.sixthValue;
    }
    
    public void setSixthValue(final float sixthValue) {
        this.sixthValue = sixthValue;
    }
    
    public long getExtraValue() {
        return this.extraValue;
    }
    
    public void setExtraValue(final long extraValue) {
        this.extraValue = extraValue;
    }
    
    public boolean isFlagSet() {
        // Tests bit 0x1 only, so flags 0x3 gives true and 0x2 gives false.
        return (this.flags & 0x1) == 0x1;
    }
    
    public void setFlagSet(final boolean b) {
        if (b) {
            this.flags |= 0x1;
        }
        else {
            // Mask 0xFFFFFFFE clears only bit 0x1, so flags 0x7 becomes 0x6.
            this.flags &= 0xFFFFFFFE;
        }
    }
    
    public boolean isSecondFlag() {
        return (this.flags & 0x2) == 0x2;
    }
    
    public void setSecondFlag(final boolean b) {
        if (b) {
            this.flags |= 0x2;
        }
        else {
            this.flags &= 0xFFFFFFFD;
        }
    }
    
    public boolean isThirdFlag() {
        // Tests bit 0x4, which setThirdFlag sets and clears.
        return (this.flags & 0x4) == 0x4;
    }
    
    public void setThirdFlag(final boolean b) {
        if (b) {
            this.flags |= 0x4;
        }
        else {
            this.flags &= 0xFFFFFFFB;
        }
    }
    
    /**
     * Sets or clears bit 0x8; no getter reads this bit.
     */
    public void setFourthFlag(final boolean b) {
        if (b) {
            this.flags |= 0x8;
        }
        else {
            this.flags &= 0xFFFFFFF7;
        }
    }
    
    public void setFifthFlag(final boolean b) {
        if (b) {
            this.flags |= 0x10;
        }
        else {
            this.flags &= 0xFFFFFFEF;
        }
    }
    
    /**
     * There is no setter for bit 0x20 between setFifthFlag (0x10) and this one (0x40), so that bit
     * keeps whatever readBody loaded.
     */
    public void setSeventhFlag(final boolean b) {
        if (b) {
            this.flags |= 0x40;
        }
        else {
            this.flags &= 0xFFFFFFBF;
        }
    }
    
    public void setEighthFlag(final boolean b) {
        if (b) {
            this.flags |= 0x80;
        }
        else {
            // Mask 0xFFFFFF7F clears bit 0x80 only, so flags 0xFF becomes 0x7F.
            this.flags &= 0xFFFFFF7F;
        }
    }
}
