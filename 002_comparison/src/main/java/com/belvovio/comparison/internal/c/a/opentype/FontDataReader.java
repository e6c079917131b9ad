/*
 * Reads big-endian font data from a stream created once from a ParseToken. It handles fixed-width
 * integers, tags, encoded strings, 16.16 and 2.14 fixed-point numbers, and dates stored as seconds
 * from a fixed basis. Every read advances the shared stream position, so table parsers call seek
 * with their offset before reading. Reads that come up short throw EndOfStreamException. dispose
 * closes the stream only while the source reports itself valid.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.c.a.shapes.b.b.BitOps;
import com.belvovio.comparison.internal.c.a.shapes.b.c.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.c.a.shapes.b.c.DateValue;
import com.belvovio.comparison.internal.c.a.shapes.b.c.Disposable;
import com.belvovio.comparison.internal.c.a.shapes.b.c.d.EndOfStreamException;
import com.belvovio.comparison.internal.c.a.shapes.b.c.d.InputOutputStream;
import com.belvovio.comparison.internal.c.a.shapes.b.c.f.Encoding;

class FontDataReader implements Disposable {
    private InputOutputStream stream;
    private ParseToken source;

    public FontDataReader(ParseToken source) {
        stream = source.createEnumerator();
        this.source = source;
    }

    public final long getPosition() {
        return stream.getPosition();
    }

    public final long getLength() {
        return stream.getLength();
    }


    public final void seek(long offset) {
        stream.seek(offset, 0);
    }

    public final byte readByte() {
        int result = stream.readByte();
        // Only -1 marks the end here, whereas readUByte treats any negative result as the end.
        if (result == -1) {
            throw new EndOfStreamException();
        }
        return (byte) result;
    }

    public final byte[] readBytes(int count) {
        // The remaining length is checked before allocating, so a negative or too large count
        // throws without reading.
        if (count < 0 || count > getLength() - getPosition()) {
            throw new EndOfStreamException();
        }
        byte[] bytes = new byte[count];
        readBytesInto(count, bytes, 0);
        return bytes;
    }

    /**
     * Only a result of -1 throws; the number of bytes actually read is not returned.
     */
    public final void readBytesInto(int count, byte[] buffer, int offset) {
        int readBytes = stream.read(buffer, offset, count);
        if (readBytes == -1) {
            throw new EndOfStreamException();
        }
    }

    public final String readTag(int size) {
        byte[] buffer = new byte[size];
        int i = stream.read(buffer, 0, size);
        // Exactly size bytes are required; the tag is decoded with the default encoding.
        if ((i == 0) || (i < size))
            throw new EndOfStreamException();
        return Encoding.getDefault().getString(buffer);
    }

    public final String readString(int length, String charset) {
        return readEncodedString(length, charset, false);
    }

    /**
     * A length of 0 skips the read. With ignoreErrors set, a short read leaves zero bytes at the
     * end of the buffer.
     */
    public final String readEncodedString(int length, String charset, boolean ignoreErrors) {
        byte[] buffer = new byte[length];
        int count = length;
        if (count != 0) {
            count = stream.read(buffer, 0, count);
            if ((!ignoreErrors) && ((count == 0) || (count < length))) {
                throw new EndOfStreamException();
            }
        }
        if ("big5".equals(charset)) {
            // zero bytes are dropped before decoding
            byte[] selected = new byte[length];
            int filtred = 0;
            for (int i = 0; i < buffer.length; i++) {
                if (BitOps.toInt32(Byte.valueOf(buffer[i]), 6) != 0)
                    selected[filtred++] = buffer[i];
            }
            return Encoding.getEncoding(charset).getString(selected, 0, filtred);
        } else
            return Encoding.getEncoding(charset).getString(buffer);
    }

    /**
     * Reads a signed 64-bit second count and adds it to the basis. On success the result is copied
     * into basis, so one return serves both paths. If addSeconds throws
     * ChartIllegalArgumentException and rangeIgnored is set, the unchanged basis is returned.
     */
    public final DateValue readDate(boolean rangeIgnored) {
        long sec = readLong();
        DateValue basis = new DateValue(1904, 1, 1);
        try {
            DateValue dt = basis
                    .addSeconds(sec);
            dt.copyTo(basis);
        } catch (ChartIllegalArgumentException exception) {
            if (!rangeIgnored) {
                throw exception;
            }
        }
        return basis;
    }

    public final float readFixed() {
        // Words 0xFFFF and 0x8000 give -1 + 32768/65536 = -0.5, the value that writeFixed(-0.5)
        // writes.
        float f = 0;
        // 16.16 fixed-point: signed integer part, then unsigned fraction
        f = (float) readShort() + (float) BitOps.toInt32(readUShort(), 8) / 65536;

        return f;
    }

    public final int readUShortAsInt() {
        return readUShort();
    }

    public final short readInt16() {
        return readShort();
    }

    public final byte readSByte() {
        // The byte from readUByte goes through BitOps.toInt32 and is shifted down by 256 when that
        // result is 127 or more.
        byte _byte = readUByte();
        return (byte) ((BitOps.toInt32(Byte.valueOf(_byte), 6) < 127) ? BitOps.toInt32(
                Byte.valueOf(_byte), 6) : (BitOps.toInt32(Byte.valueOf(_byte), 6) - 256));
    }

    /**
     * The arithmetic shift keeps the sign in the top two bits, and the low 14 bits are the
     * fraction. 0x7000 gives whole 1 and fraction 12288/16384, so 1.75. 0xC000 gives whole -1 and
     * fraction 0, so -1.0.
     */
    public final double readF2Dot14() {
        short v = readShort();
        int whole = v >> 14;
        int fract = (v & 16383);
        return (double) whole + ((double) fract / (double) 16384);
    }

    /**
     * The unsigned value from readUShort is converted to a signed short with BitOps.toInt16.
     */
    public final short readShort() {
        int result = readUShort();
        return BitOps.toInt16(result, 8);
    }

    /**
     * The first byte is the most significant. Fewer than 8 bytes read throws.
     */
    public final long readLong() {
        byte[] buffer = new byte[8];
        int count = stream.read(buffer, 0, 8);
        if ((count != 0) && (count >= 8)) {
            return ((BitOps.toInt64(buffer[0], 6) << 56) + (BitOps.toInt64(buffer[1],
                    6) << 48) + (BitOps.toInt64(buffer[2], 6) << 40) + (BitOps
                    .toInt64(buffer[3], 6) << 32) + (BitOps.toInt64(buffer[4], 6) << 24) + (BitOps
                    .toInt64(buffer[5], 6) << 16) + (BitOps.toInt64(buffer[6], 6) << 8) + (BitOps
                    .toInt64(buffer[7], 6) << 0));
        } else {
            throw new EndOfStreamException();
        }
    }

    public final byte readUByte() {
        int result = stream.readByte();
        if (result < 0) {
            throw new EndOfStreamException();
        }
        return (byte) result;
    }

    /**
     * The first byte is the high byte: 0x01 0x02 gives (1 << 8) + 2 = 258. Fewer than 2 bytes read
     * throws.
     */
    public final int readUShort() {
        byte[] bytes = new byte[2];
        int count = stream.read(bytes, 0, 2);
        if ((count != 0) && (count >= 2)) {

            int result = (BitOps.toInt32(bytes[0], 6) << 8)
                    + BitOps.toInt32(bytes[1], 6);
            return BitOps.toUInt16(result, 9);
        } else {
            throw new EndOfStreamException();

        }
    }

    /**
     * Big-endian like readUShort, returned as a long through BitOps.toUInt32. Fewer than 4 bytes
     * read throws.
     */
    public final long readUInt32() {
        byte[] buffer = new byte[4];
        int count = stream.read(buffer, 0, 4);
        if ((count != 0) && (count >= 4)) {
            int result = (BitOps.toInt32(buffer[0], 6) << 24) +
                    (BitOps.toInt32(buffer[1], 6) << 16) +
                    (BitOps.toInt32(buffer[2], 6) << 8) +
                    (BitOps.toInt32(buffer[3], 6) << 0);
            return BitOps.toUInt32(result, 9);
        } else {
            throw new EndOfStreamException();
        }
    }

    @Override
    public final void dispose() {
        // When the source is not valid, the stream is left open.
        if (source.isValid())
            stream.close();
    }
}
