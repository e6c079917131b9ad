/*
 * Holds one two-byte copy token and converts between it and a back-reference into output already
 * decoded. How the token splits into offset bits and length bits depends on the output position
 * through bitCount; decode unpacks it and copies earlier bytes, encodeMatch packs a match the same
 * way, and read and write move only the raw token.
 */
package com.belvovio.comparison.internal.vba;

import com.belvovio.comparison.internal.core.runtime.lib.system.convert.BitOps;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.BinaryUtil;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.MathHelper;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.io.BinaryReader;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.io.ByteReader;
import com.belvovio.comparison.internal.core.runtime.lib.system.base.io.ByteWriter;

class LzCodec extends CodecBase
{
    /**
     * After decode, offset and length are the actual distance and count; after encodeMatch, they
     * are the stored fields, offset minus 1 and length minus 3.
     */
    private int token;
    private int offset;
    private int length;
    
    @Override
    void read(final ByteReader reader) {
        final byte low = reader.readByte();
        // Low byte first: 0x05 then 0x30 gives token 0x3005.
        this.token = BitOps.toInt((BitOps.toUnsigned(reader.readByte(), 6) << 8) + (BitOps.toUnsigned(low, 6) << 0), 9);
    }
    
    @Override
    void write(final ByteWriter writer) {
        writer.writeUInt16(BitOps.toInt(this.token, 8));
    }
    
    @Override
    public void decode(final ByteWriter writer) {
        final BinaryReader buffer = (writer.getBaseStream() instanceof BinaryReader) ? ((BinaryReader)writer.getBaseStream()) : null;
        final int displacement = this.bitCount(writer.getBaseStream().getPosition());
        final int shift = 16 - displacement;
        final int offsetMask = this.offsetMask(shift);
        // At displacement 4, shift is 12 and the mask is 0xF000, so token 0x3005 gives offset 4
        // and length 8.
        this.offset = ((BitOps.toUnsigned(this.token, 8) & offsetMask) >> shift) + 1;
        final int lengthMask = this.lengthMask(displacement);
        this.length = (BitOps.toUnsigned(this.token, 8) & lengthMask) + 3;
        if (buffer == null || this.offset > writer.getBaseStream().getPosition()) {
            throw new VbaProjectException("Can't read VBA project");
        }
        // copy the referenced bytes from the already decompressed output
        for (int i = 0; i < this.length; i++) {
            // The index follows the current position, so an offset below the length reuses bytes
            // written earlier in this same loop.
            writer.writeByte(buffer.getBuffer()[(int)(writer.getBaseStream().getPosition() - this.offset)]);
        }
    }
    
    public int encodeMatch(final int length, final int offset, final int position) {
        this.offset = offset - 1;
        final int displacement = this.bitCount(position);
        final int buf = 16 - displacement;
        // Capped at 65535 >> displacement, which is 4095 at displacement 4; offset 4 and length 8
        // at position 3000 give token 0x3005 and a return of 8.
        this.length = MathHelper.min(length - 3, 65535 >> displacement);
        this.token = BitOps.toInt(this.length, 9);
        this.token = BitOps.toInt(BitOps.toUnsigned(this.token, 8) | BitOps.toUnsigned(BitOps.toInt(this.offset << buf, 9), 8), 9);
        return this.length + 3;
    }
    
    private int bitCount(final long position) {
        // Positions 2048 to 65535 all give 4, directly or through the lower bound below; 65536
        // gives 5.
        int displacement = BinaryUtil.toInt(MathHelper.floor(MathHelper.log(BitOps.shiftRight(position, 11), 2.0)));
        if (displacement < 4) {
            displacement = 4;
        }
        return displacement;
    }
    
    private int offsetMask(final int shift) {
        return BinaryUtil.toInt(MathHelper.pow(2.0, 16 - shift)) - 1 << shift;
    }
    
    private int lengthMask(final int displacement) {
        return BinaryUtil.toInt(MathHelper.pow(2.0, 16 - displacement)) - 1;
    }
}
