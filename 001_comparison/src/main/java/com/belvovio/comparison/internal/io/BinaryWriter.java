/*
 * Turns primitives, characters, strings and GUIDs into bytes on a wrapped Stream2, with multi-byte
 * numbers written low byte first. Small numbers are staged in the reusable 16-byte buffer field.
 * Strings get a 7-bit variable-length byte-count prefix and are then encoded in chunks through a
 * lazily created 512-byte stringBuffer. All text uses the Charset2 chosen at construction.
 * Disposing closes the stream and sets disposed, after which the write methods that check that
 * flag throw ObjectDisposedException.
 */
package com.belvovio.comparison.internal.io;

import com.belvovio.comparison.internal.runtime.ArgumentException2;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.core.net.framework.runtime.ComVisible;
import com.belvovio.comparison.internal.core.net.framework.runtime.Guid;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.core.net.framework.runtime.ObjectDisposedException;
import com.belvovio.comparison.internal.c.a.b.a.text.Charset2;

@ComVisible
public class BinaryWriter implements IDisposable {
    /**
     * Shared instance built by the protected no-argument constructor over Stream2.Null with the
     * default charset.
     */
    public static BinaryWriter Default = new BinaryWriter();

    protected Stream2 stream;
    private Charset2 encoding;
    private boolean disposed;
    private byte[] buffer;
    private byte[] stringBuffer;
    /**
     * Characters per chunk in write(String). It is computed once, together with stringBuffer, so
     * that one chunk's encoded bytes never exceed 512.
     */
    private int maxCharsPerChunk;

    protected BinaryWriter() {
        this(Stream2.Null, Charset2.getDefault());
    }

    public BinaryWriter(Stream2 output) {
        this(output, Charset2.getDefault());
    }

    /**
     * Rejects null arguments and a stream whose canWrite is false, so every later write can assume
     * a writable target.
     */
    public BinaryWriter(Stream2 output, Charset2 encoding) {
        if (output == null) {
            throw new ArgumentNullException2("output");
        }
        if (encoding == null) {
            throw new ArgumentNullException2("encoding");
        }
        if (!output.canWrite()) {
            throw new ArgumentException2("Stream does not support writing or already closed.");
        }
        this.stream = output;
        this.encoding = encoding;
        this.buffer = new byte[16];
    }

    /**
     * Flushes the stream before handing it out, so the caller sees everything written so far.
     */
    public Stream2 getBaseStream() {
        flush();
        return stream;
    }

    public void close() {
        dispose(true);
    }

    @Override
    public void dispose() {
        dispose(true);
    }

    /**
     * The stream is closed only when disposing is true. buffer and encoding are released in both
     * cases, so any write after this must be stopped by the disposed flag.
     */
    protected void dispose(boolean disposing) {
        if (disposing) {
            if (stream != null) {
                stream.close();
            }
        }
        buffer = null;
        encoding = null;
        disposed = true;
    }

    public void flush() {
        stream.flush();
    }

    public void write(boolean value) {
        if (disposed) {
            throw new ObjectDisposedException("BinaryWriter", "Cannot write to a closed BinaryWriter");
        }
        // A boolean takes one byte: 1 for true, 0 for false.
        buffer[0] = (byte) (value ? 1 : 0);
        stream.write(buffer, 0, 1);
    }

    public void writeByte(byte value) {
        buffer[0] = value;
        stream.write(buffer, 0, 1);
    }

    public void writeRange(byte[] buffer, int index, int count) {
        if (disposed) {
            throw new ObjectDisposedException("BinaryWriter", "Cannot write to a closed BinaryWriter");
        }
        if (buffer == null) {
            throw new ArgumentNullException2("buffer");
        }
        stream.write(buffer, index, count);
    }

    public void writeBytes(byte[] buffer) {
        stream.write(buffer, 0, buffer.length);
    }

    public void write(char ch) {
        if (disposed) {
            throw new ObjectDisposedException("BinaryWriter", "Cannot write to a closed BinaryWriter");
        }
        // The encoded size depends on the charset, so one char may produce several bytes. No
        // length prefix is written.
        byte[] chars = this.encoding.getBytes(new char[]{ch}, 0, 1);
        stream.write(chars, 0, chars.length);
    }

    public void writeChars(char[] chars) {
        if (disposed) {
            throw new ObjectDisposedException("BinaryWriter", "Cannot write to a closed BinaryWriter");
        }
        if (chars == null) {
            throw new ArgumentNullException2("chars");
        }
        byte[] encodedChars = this.encoding.getBytes(chars, 0, chars.length);
        stream.write(encodedChars, 0, encodedChars.length);
    }

    /**
     * Low byte first, so 0x1234 goes out as 0x34 then 0x12.
     */
    public void writeInt16(short value) {
        buffer[0] = (byte) value;
        buffer[1] = (byte) (value >> 8);
        stream.write(buffer, 0, 2);
    }

    public void writeShortValue(int value) {
        writeInt16((short) value);
    }

    public void writeInt32(int value) {
        if (disposed) {
            throw new ObjectDisposedException("BinaryWriter", "Cannot write to a closed BinaryWriter");
        }
        buffer[0] = (byte) value;
        buffer[1] = (byte) (value >> 8);
        buffer[2] = (byte) (value >> 16);
        buffer[3] = (byte) (value >> 24);
        stream.write(buffer, 0, 4);
    }

    /**
     * The cast keeps only the low 32 bits, so values from 2^31 to 2^32-1 are written with the same
     * bits as the matching negative ints.
     */
    public void writeUInt32(long value) {
        writeInt32((int)value);
    }

    /**
     * Writes the low word, then the high word, giving eight bytes low byte first. The arithmetic
     * shift does no harm, because writeInt32 keeps only the low 32 bits of each half.
     */
    public void writeInt64(long value) {
        writeUInt32(value & 0xFFFFFFFFL);
        writeUInt32(value >> 32);
    }

    public void writeUInt64(long value) {
        writeUInt32(value & 0xFFFFFFFFL);
        writeUInt32(value >>> 32);
    }

    /**
     * The value is written as its IEEE 754 bit pattern, so a negative zero keeps its sign.
     */
    public void writeFloat(float value) {
        writeInt32(Float.floatToIntBits(value));
    }

    public void writeDouble(double value) {
        writeInt64(Double.doubleToLongBits(value));
    }

    /**
     * Writes the four ints from Guid.toIntArray in order, each low byte first. It uses a fresh
     * 16-byte array rather than the shared buffer.
     */
    public void writeGuid(Guid value) {
        int[] intArray = Guid.toIntArray(value);
        byte[] newBuffer = new byte[16];
        newBuffer[0] = (byte) intArray[0];
        newBuffer[1] = (byte) (intArray[0] >> 8);
        newBuffer[2] = (byte) (intArray[0] >> 16);
        newBuffer[3] = (byte) (intArray[0] >> 24);
        newBuffer[4] = (byte) intArray[1];
        newBuffer[5] = (byte) (intArray[1] >> 8);
        newBuffer[6] = (byte) (intArray[1] >> 16);
        newBuffer[7] = (byte) (intArray[1] >> 24);
        newBuffer[8] = (byte) intArray[2];
        newBuffer[9] = (byte) (intArray[2] >> 8);
        newBuffer[10] = (byte) (intArray[2] >> 16);
        newBuffer[11] = (byte) (intArray[2] >> 24);
        newBuffer[12] = (byte) intArray[3];
        newBuffer[13] = (byte) (intArray[3] >> 8);
        newBuffer[14] = (byte) (intArray[3] >> 16);
        newBuffer[15] = (byte) (intArray[3] >> 24);
        stream.write(newBuffer, 0, 16);
    }

    public void write(String value) {
        if (disposed) {
            throw new ObjectDisposedException("BinaryWriter", "Cannot write to a closed BinaryWriter");
        }

        // The prefix counts encoded bytes, not characters, so a reader knows how many bytes of
        // text follow.
        write7BitEncodedInt(encoding.getByteCount(value));

        // Allocated on the first string write. For a charset whose getMaxByteCount(1) is 4, this
        // gives 512 / 4 = 128 characters per chunk.
        if (stringBuffer == null) {
            stringBuffer = new byte[512];
            maxCharsPerChunk = stringBuffer.length / encoding.getMaxByteCount(1);
        }

        int position = 0;
        int length = value.length();
        int charsLeft = length;

        while (charsLeft > 0) {
            int charsToRead = (charsLeft > maxCharsPerChunk) ? maxCharsPerChunk : charsLeft;
            // If more text remains and the chunk would end on a high surrogate, the chunk shrinks
            // by one. The surrogate pair is then encoded together in the next chunk.
            if (charsToRead < charsLeft && charsToRead > 1 && Character.isHighSurrogate(value.charAt(position + charsToRead - 1))) {
                charsToRead--;
            }
            int byteCount = encoding.getBytes(value, position, charsToRead, stringBuffer, 0);
            stream.write(stringBuffer, 0, byteCount);
            position += charsToRead;
            charsLeft -= charsToRead;
        }
    }

    /**
     * Emits 7 bits per byte, lowest first, and sets the top bit when more bytes follow, so 300
     * becomes 0xAC 0x02. The 0x01FFFFFF mask makes the shift unsigned, so a negative value takes
     * five bytes.
     */
    protected void write7BitEncodedInt(int value) {
        int shiftedValue;

        do {
            shiftedValue = (value >> 7) & 0x01FFFFFF;
            byte b = (byte) (value & 0x7F);
            if (shiftedValue != 0) {
                b = (byte) (b | 0x80);
            }
            writeByte(b);
            value = shiftedValue;
        } while (shiftedValue != 0);
    }
}
