/*
 * Reads one binary entry from a byte array and copies its parts into a ChangeItem. read() chooses
 * one of two layouts, fixed at construction. In the length-prefixed layout only a payload is read.
 * In the header layout two zero-terminated strings are read, then a section whose mode gives
 * either a caption alone or a caption followed by an int32-prefixed payload. writeTo copies
 * whatever read has set, so it belongs after read; fields the layout lacks stay null.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.io.ByteReader;
import com.belvovio.comparison.internal.layout5.core.io.ByteStream;
import com.belvovio.comparison.internal.layout5.core.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.core.system.EmptyValues;
import com.belvovio.comparison.internal.layout5.core.text.util.builders.TextBuilder;

final class EntryReader implements CloseableIterator {

    public static final String EMPTY_STRING = EmptyValues.concat(new String[]{"", StringDecoder2.decode(new byte[]{})});

    private final ByteReader reader;

    private final boolean hasLengthPrefix;

    /**
     * Total input size, used to cap payload lengths.
     */
    private final int inputLength;

    public EntryReader(byte[] input, boolean isLengthPrefixed) {
        this.hasLengthPrefix = isLengthPrefixed;
        this.inputLength = input.length;
        this.reader = new ByteReader(new ByteStream(input));
    }

    @Override
    public final void dispose() {
        if (this.reader != null) {
            this.reader.close();
        }
    }

    private String title;

    private String name;

    private String caption;

    private byte[] payload;

    public final void writeTo(ChangeItem item) {
        item.setData(payload);
        item.setLabel(title);
        item.setTargetName(name);
        item.setSuffix(caption);
    }

    private void readLengthPrefixed() {
        int chunkLen = reader.readInt32();
        // Four is taken off the stored length, so a prefix of 20 reads 16 payload bytes, and a
        // prefix below 4 reads none.
        payload = readPayload((long) chunkLen - 4);
    }

    private void readHeader() {
        // These header fields are read only to move past them: an int32 and an int16 before the
        // strings, and another int16 after them.
        reader.readInt32();
        reader.readInt16();
        title = readString();
        name = readString();
        reader.readInt16();

        // The next int16 picks the section layout.
        readSection(reader.readInt16());
    }

    public final void read() {
        if (hasLengthPrefix) {
            readLengthPrefixed();
        } else {
            readHeader();
        }
    }

    private void readSection(int mode) {
        // Mode 1 holds only a caption. Any other value adds zero padding before the caption and an
        // int32-length payload after it.
        if (mode == 1) {
            reader.readInt16();
            caption = readString();
        } else {
            reader.readInt16();
            skipPadding();
            caption = readString();
            int payloadLen = reader.readInt32();
            payload = readPayload(payloadLen);
        }
    }

    // A payload never extends past the end of the input buffer.
    private byte[] readPayload(long length) {
        // Example: a length of 500 on a 100-byte input reads 100 bytes, and a negative length
        // reads 0.
        int count = (int) Math.max(0, Math.min(length, inputLength));
        return reader.readBytes(count);
    }

    // Reads a zero-terminated single-byte string.
    private String readString() {
        byte b;
        TextBuilder buf = new TextBuilder();
        // Masking with 0xff gives each byte a char from 0 to 255 without sign extension; the zero
        // byte ends the string and is consumed.
        while (((b = reader.readByte()) & 0xff) != 0) {
            buf.append((char) (b & 0xff));
        }
        return buf.toString();
    }

    private void skipPadding() {
        // Stops at the first non-zero byte, where the caption starts.
        while (reader.peekByte() == 0) {
            reader.skipByte();
        }
    }
}
