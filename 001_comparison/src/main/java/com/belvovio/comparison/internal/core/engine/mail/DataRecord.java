/*
 * Reads, builds and writes a binary record laid out as a type byte, a 32-bit code, a 32-bit
 * length, that many data bytes and a 16-bit checksum. One constructor parses that layout from a
 * BitReader. The other checks code and type against IntegerCodes and TypeCodes, then goes through
 * setData, which sets length and checksum. writeTo emits the fields in the order the reader
 * consumes them.
 */
package com.belvovio.comparison.internal.core.engine.mail;

import com.belvovio.comparison.internal.core.engine.mail.common.binary.BitReader;
import com.belvovio.comparison.internal.core.engine.mail.common.binary.ChunkWriter;
import com.belvovio.comparison.internal.core.engine.mail.common.reflection.BitMask;
import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.InvalidEnumArgumentException;

final class DataRecord {
    public DataRecord(BitReader reader) {
        if (reader == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }

        this.type = reader.readByte() & 0xff;
        this.code = (int) reader.readUInt32();
        this.length = reader.readInt32();
        long remaining = reader.getBaseStream().getLength() - reader.getBaseStream().getPosition();
        // Checked before readBytes, so a negative or oversized length fails here instead of
        // reading past the stream; with 10 bytes left, a length of 12 throws.
        if (this.length < 0 || this.length > remaining) {
            throw new IllegalArgumentException("Record length is outside the available data.");
        }
        this.data = reader.readBytes(this.length);
        // The checksum is read only when bytes remain after the data; at end of stream it keeps
        // its default 0.
        if (reader.getBaseStream().getPosition() < reader.getBaseStream().getLength()) {
            this.checksum = reader.readUInt16();
        }
    }


    public DataRecord(int code, int type, byte[] data) {
        if (data == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }

        // The code must be one of the values registered by IntegerCodes, and the type one of those
        // in TypeCodes.
        if (!EnumBase.isDefined(BitMask.typeOf(IntegerCodes.class), code)) {
            throw new InvalidEnumArgumentException(StringDecoder.decode(new byte[] {}));
        }
        if (!EnumBase.isDefined(BitMask.typeOf(TypeCodes.class), type)) {
            throw new InvalidEnumArgumentException(StringDecoder.decode(new byte[] {}));
        }

        this.code = code;
        this.type = type;
        this.setData(data);
    }
    

    /**
     * The code.
     */
    private final int code;

    public final int getCode() {
        return this.code;
    }
    

    /**
     * The data.
     */
    private byte[] data;
    public final byte[] getData() {
        return this.data;
    }

    private int length;

    private int checksum;

    /**
     * The type.
     */
    private final int type;

    public final int getType() {
        return this.type;
    }
    
    
    public final void setData(byte[] value) {
        if (value == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }
        this.data = value;
        // Length always tracks the current array, so the length field that writeTo emits matches
        // the bytes it writes.
        this.length = value.length;
        long sum = 0;

        for (byte by : value) {
            // Masking adds each byte as 0 to 255: {0xFF, 0x01} sums to 256, not 0.
            sum += (by & 0xFF);
        }

        // Checksum is the sum of the unsigned bytes modulo 65536.
        this.checksum = (int)(sum % 65536);
    }
    
    public final void writeTo(ChunkWriter writer) {
        if (writer == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }

        writer.writeByte((byte) this.getType());
        writer.writeUInt32((long) this.getCode());
        writer.writeInt32(this.length);
        writer.writeBytes(this.getData());
        // Written every time, so the output always carries the trailing checksum that the reader
        // treats as optional.
        writer.writeUInt16(this.checksum);
    }

  
}
