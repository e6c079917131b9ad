/*
 * Reads and writes a two-byte chunk header, splitting its 16-bit value into a size, a signature
 * and a compressed flag, and packing the three back for output.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.core.runtime.lib.system.convert.BitOps;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.io.ByteReader;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.io.ByteWriter;

class ChunkHeader extends Token
{
    private long size;
    private byte signature;
    private byte compressedFlag;
    
    @Override
    void read(final ByteReader reader) {
        // bits 0-11: size, bits 12-14: signature, bit 15: compressed flag
        final int value = reader.readUInt16();
        // Example: a value of 0xB123 gives size 0x123 (291), signature 3 and compressed flag 1.
        this.size = BitOps.toLong(BitOps.toLong(BitOps.toLong(value, 8), 10) & 0xFFFL, 10);
        this.signature = BitOps.toByte(BitOps.toInt(value, 8) >> 12 & 0x7, 9);
        this.compressedFlag = BitOps.toByte(BitOps.toInt(value, 8) >> 15 & 0x1, 9);
    }
    
    @Override
    void write(final ByteWriter writer) {
        // The fields are combined by addition, not masking, so read returns the same values only
        // if size stays within 0..4095, signature within 0..7 and the flag is 0 or 1.
        writer.writeUInt16(BitOps.toInt(BitOps.toInt(BitOps.toUnsigned(BitOps.toInt(BitOps.toUnsigned(BitOps.toInt(this.size, 10), 8) + BitOps.toUnsigned(BitOps.toInt(BitOps.toUnsigned(this.signature, 6) << 12, 9), 8), 9), 8) + BitOps.toUnsigned(BitOps.toInt(BitOps.toUnsigned(this.compressedFlag, 6) << 15, 9), 8), 9), 8));
    }
    
    public long getSize() {
        return this.size;
    }
    
    public void setSize(final long size) {
        this.size = size;
    }
    
    public void setSignature(final byte signature) {
        this.signature = signature;
    }
    
    public byte getCompressedFlag() {
        return this.compressedFlag;
    }
    
    public void setCompressedFlag(final byte compressedFlag) {
        this.compressedFlag = compressedFlag;
    }
}
