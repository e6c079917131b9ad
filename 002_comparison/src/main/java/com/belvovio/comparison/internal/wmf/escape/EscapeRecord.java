/*
 * Parses an escape record body into two parts. First come a signed 16-bit escape code and an
 * unsigned 16-bit byte count. Then that many following bytes are copied into data.
 */
package com.belvovio.comparison.internal.wmf.escape;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import com.belvovio.comparison.internal.wmf.exception.WmfException;

import java.io.IOException;

/**
 * Escape record, type 0x0626.
 */
public final class EscapeRecord extends BaseRecord {

    short escapeCode;
    byte[] data;

    @Override
    public void parse(byte[] buffer, int startIndex, int size) throws WmfException, IOException {
        int index = startIndex;
        this.escapeCode = BinaryReader.readShort(buffer, index);
        index += 2;
        int dataLength = BinaryReader.readUnsignedShort(buffer, index);
        index += 2;
        // Rejects a count that would run past the buffer; for example, with a 10-byte buffer and
        // startIndex 4, index is 8, so a count above 2 throws.
        if (index < 0 || index > buffer.length || dataLength > buffer.length - index)
            throw new WmfException("Error reading EscapeRecord.");
        data = new byte[dataLength];
        int dataIndex = 0;
        while (dataIndex < data.length) {
            data[dataIndex++] = buffer[index++];
        }
    }

    @Override
    public int getType() {
        // 1574 is the decimal form of 0x0626.
        return 1574;
    }

    public short getEscapeCode() {
        return escapeCode;
    }

    public byte[] getData() {
        return data;
    }
}
