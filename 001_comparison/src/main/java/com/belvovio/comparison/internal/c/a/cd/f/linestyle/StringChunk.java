/*
 * Builds a text record from a raw record and a byte buffer. It takes the raw record's header,
 * compressed value and data, then parses the buffer as two ints, an optional four-byte marker and
 * encoded text.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.internal.text.EncodingProvider;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

public class StringChunk extends RawDataRecord {
    public int size;

    public int length;

    public String text;

    public StringChunk(RawDataRecord record, byte[] buffer) {
        record.header.copyTo(this.header);
        this.compressed = record.compressed;
        this.data = record.data;

        ByteStreamReader reader = new ByteStreamReader(new MemoryStream(buffer), EncodingProvider.getEncoding());
        this.size = reader.readInt();
        this.length = reader.readInt();
        // Bytes FF FE 01 00 after the two counts: skip that extra value and shorten the text by its four bytes.
        int consumed = 8;
        // Checking the length first keeps indexes 8 to 11 in range for buffers shorter than 12
        // bytes.
        if (buffer.length >= 12 && (buffer[8] & 0xff) == 0xff && (buffer[9] & 0xff) == 0xfe && (buffer[10] & 0xff) == 1 && (buffer[11] & 0xff) == 0) {
            reader.readInt();
            this.length -= 4;
            consumed += 4;
        }
        int available = Math.max(0, buffer.length - consumed);
        // Clamps the text length: a negative length reads nothing. For example, a 20-byte buffer
        // with length 16 and the marker gives 12 claimed bytes against 8 available, so 8 are read.
        int count = Math.min(Math.max(this.length, 0), available);
        this.text = EncodingProvider.getEncoding().getString(reader.readBytes(count));
    }
}
