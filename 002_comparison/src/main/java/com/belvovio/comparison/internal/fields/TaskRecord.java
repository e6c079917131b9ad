/*
 * Reads a record from a byte array with a BinaryStreamReader. read skips fixed header numbers,
 * takes zero-terminated title and subject, then reads an author and, unless the type code is 1, a
 * length-prefixed payload. readPayload is a separate path that reads only a length-prefixed
 * payload, and writeTo copies the collected fields into a PropertySet.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.core.StringUtils;
import com.belvovio.comparison.internal.fields.system.io.BinaryStreamReader;
import com.belvovio.comparison.internal.fields.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.fields.system.operators.BitUtils;
import com.belvovio.comparison.internal.fields.system.text.TextBuilder;

class TaskRecord {
    public static final String DEFAULT_PREFIX;
    private final BinaryStreamReader reader;
    private final int dataLength;
    private String title;
    private String subject;
    private String author;
    private byte[] payload;

    public TaskRecord(final byte[] data) {
        this.reader = new BinaryStreamReader(new ByteArrayStream(data));
        this.dataLength = data.length;
    }

    private int checkLength(final int len) {
        // Rejects negative lengths and lengths larger than the whole input array, so a corrupt
        // length fails before readBytes is asked for it.
        if (len < 0 || len > this.dataLength) {
            throw new IllegalArgumentException("Invalid length: " + len);
        }
        return len;
    }

    public void writeTo(final PropertySet ps) {
        // Fields never read are passed on as null.
        ps.setData(this.payload);
        ps.setTitle(this.title);
        ps.setSubject(this.subject);
        ps.setAuthor(this.author);
    }

    public void readPayload() {
        final int vtValueLength = this.reader.readInt32();
        // The length is reduced by 4 before use: a stored 20 reads 16 payload bytes.
        this.payload = this.reader.readBytes(this.checkLength(vtValueLength - 4));
    }

    public void read() {
        try {
            this.reader.readInt32();
            this.reader.readInt16();
            this.title = this.readString();
            this.subject = this.readString();
            this.reader.readInt16();
            final int vtCode = this.reader.readInt16();
            this.readSection(vtCode);
        }
        finally {
            // Closes the reader even when a read throws partway.
            if (this.reader != null) {
                this.reader.close();
            }
        }
    }

    // Reads characters until a zero byte
    private String readString() {
        final TextBuilder stringBuilder = new TextBuilder();
        byte val;
        // The zero byte ends the string and is consumed but not appended; every other byte becomes
        // one char.
        while (BitUtils.toNumber(Byte.valueOf(val = this.reader.readByte()), 6) != 0) {
            stringBuilder.append(BitUtils.toChar((Object) val, 6));
        }
        return stringBuilder.toString();
    }

    private void readSection(final int vtCode) {
        // Type 1 skips one int16 and reads only the author; any other code also skips zero padding
        // before the author and then reads an int32-length payload.
        if (vtCode == 1) {
            this.reader.readInt16();
            this.author = this.readString();
        }
        else {
            this.reader.readInt16();
            this.skipPadding();
            this.author = this.readString();
            final int len = this.reader.readInt32();
            this.payload = this.reader.readBytes(this.checkLength(len));
        }
    }

    private void skipPadding() {
        while (this.reader.peekByte() == 0) {
            this.reader.advance();
        }
    }

    static {
        DEFAULT_PREFIX = StringUtils.concat(new String[]{"", XorStringDecoder.decode(new byte[]{})});
    }
}
