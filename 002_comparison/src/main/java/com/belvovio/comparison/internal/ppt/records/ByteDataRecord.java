/*
 * Base for small typed value records that share record type 61762: the body is one type byte
 * followed by raw data bytes whose count comes from the header length. Subclasses set the type
 * byte and data, and turn the data into a value through decodeValue.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.impl.office.ppt.system.convert.io.BinaryReader;
import com.belvovio.comparison.internal.impl.office.ppt.system.convert.io.BinaryWriter;
import com.belvovio.comparison.internal.impl.office.ppt.system.lang.BitOps;

import java.io.ByteArrayOutputStream;

public abstract class ByteDataRecord extends Record2 {
    private byte type;
    private byte[] data;

    ByteDataRecord() {
        getHeader().setRecordType(BitOps.toUInt16(61762, 9));
        getHeader().setVersion((byte) 0);
    }

    @Override
    protected void readBody(BinaryReader reader) {
        type = reader.readByte();
        // the rest of the body after the type byte
        data = readBody(reader, getHeader().getLength() - 1);
    }

    /**
     * Reads up to length bytes in chunks of at most 8192, so length 20000 requests 8192, 8192 and
     * 3616, and length 0 returns an empty array. If readBytes returns fewer bytes than requested,
     * the loop stops and the shorter data is kept instead of failing.
     */
    private static byte[] readBody(BinaryReader reader, long length) {
        if (length < 0) {
            // Adds 1 back so the message reports the header length rather than the data length.
            throw new IllegalArgumentException("Invalid record length: " + (length + 1));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long remaining = length;
        while (remaining > 0) {
            int requested = (int) Math.min(remaining, 8192L);
            byte[] chunk = reader.readBytes(requested);
            out.write(chunk, 0, chunk.length);
            if (chunk.length < requested) {
                break;
            }
            remaining -= chunk.length;
        }
        return out.toByteArray();
    }

    @Override
    public void writeBody(BinaryWriter writer) {
        writer.writeByte(type);
        writer.writeBytes(data);
    }

    @Override
    public int getRecordSize() {
        // Data must be set, by a value constructor or by readBody, before the size is asked for or
        // the body is written.
        return 1 + data.length;
    }

    public int getType() {
        return BitOps.toInt32(type, 6);
    }

    protected void setType(int type) {
        this.type = (byte) type;
    }

    public byte[] getData() {
        return data;
    }

    protected void setData(byte[] data) {
        this.data = data;
    }

    protected abstract void decodeValue();
}
