package com.belvovio.comparison.internal.external.library.html.internal.ms.system.io;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.Disposable;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.CellRange;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.ElementBase;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.SerializableType;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.ArgumentNullException2;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.text.EncodingHelper;

/**
 * Writes primitive types in binary to a stream and supports writing strings in a specific encoding.
 */
@SerializableType
public class BinaryWriter2 implements Disposable {

    /**
     * Writer on the default output stream
     */
    public static BinaryWriter2 defaultInstance = new BinaryWriter2();
    /**
     * Stream that receives every byte written by this writer; close and dispose also close it.
     */
    protected BinaryWriter output;
    private EncodingHelper encoding;
    /**
     * Scratch bytes reused by the primitive writers, so each call overwrites what the previous
     * call left here.
     */
    private byte[] buffer;
    /**
     * Created on the first string write and then kept, so writers that never write strings never
     * allocate it.
     */
    private byte[] stringBuffer;
    /**
     * Largest number of chars whose worst-case encoding still fits in stringBuffer; set together
     * with stringBuffer.
     */
    private int maxCharsPerChunk;
    /**
     * Set only by dispose; the write methods that test it throw ElementBase instead of touching
     * the released fields.
     */
    private boolean closed;

    /**
     * initializes a new instance of the BinaryWriter2 class on the default output stream
     */
    protected BinaryWriter2() {
        // Shared by defaultInstance, so closing that instance closes BinaryWriter.defaultOutput
        // for every user of it.
        this(BinaryWriter.defaultOutput, EncodingHelper.getDefault());
    }

    /**
     * initializes a new instance of the BinaryWriter2 class based on the specified stream and using the default encoding
     *
     * @param stream The output stream
     */
    public BinaryWriter2(BinaryWriter stream) {
        this(stream, EncodingHelper.getDefault());
    }

    /**
     * initializes a new instance of the BinaryWriter2 class based on the specified stream and using the specified encoding
     *
     * @param output   The output stream
     * @param encoding the character encoding
     */
    public BinaryWriter2(BinaryWriter output, EncodingHelper encoding) {
        // The null checks come before canWrite so a null stream is reported as
        // ArgumentNullException2 rather than failing on the call.
        if (output == null) {
            throw new ArgumentNullException2("output");
        }
        if (encoding == null) {
            throw new ArgumentNullException2("encoding");
        }
        if (!output.canWrite()) {
            throw new UnsupportedTypeException("Stream does not support writing or already closed.");
        }
        this.output = output;
        this.encoding = encoding;
        // Holds at most four bytes per call; writeGuid builds its own 16-byte array instead.
        this.buffer = new byte[16];
    }

    /**
     * Flushes the writer and gets its underlying stream.
     *
     * @return the underlying stream
     */
    public BinaryWriter getOutput() {
        // Flushing first means bytes already handed to this writer have reached the stream before
        // the caller uses it.
        flush();
        return output;
    }

    /**
     * closes the current writer and the underlying stream
     */
    public void close() {
        dispose(true);
    }

    /**
     * releases all resources used by the current instance of the BinaryWriter2 class
     */
    @Override
    public void dispose() {
        dispose(true);
    }

    /**
     * Releases the resources of this writer.
     *
     * @param disposing true to also close the underlying stream
     */
    protected void dispose(boolean disposing) {
        // With disposing false the underlying stream stays open, but this writer is still marked
        // closed.
        if (disposing && output != null) {
            output.close();
        }
        buffer = null;
        encoding = null;
        closed = true;
    }

    /**
     * Clears all buffers for this writer and causes any buffered data to be written to the underlying stream.
     */
    public void flush() {
        output.flush();
    }

    /**
     * Writes a one-byte Boolean value to the current stream, with 0 representing false and 1 representing true.
     *
     * @param value - The Boolean value to write (0 or 1)
     */
    public void write(boolean value) {
        if (closed) {
            throw new ElementBase("BinaryWriter", "Cannot write to a closed BinaryWriter");
        }
        // One byte per value: 1 for true, 0 for false.
        buffer[0] = (byte) (value ? 1 : 0);
        output.write(buffer, 0, 1);
    }

    /**
     * Writes an unsigned byte to the current stream.
     *
     * @param value The unsigned byte to write
     */
    public void writeByte(byte value) {
        buffer[0] = value;
        output.write(buffer, 0, 1);
    }

    /**
     * Writes a region of a byte array to the current stream.
     *
     * @param bytes The byte array containing the data to write
     * @param index The index to start writing from
     * @param len   The number of bytes to write
     */
    public void writeBytesRange(byte[] bytes, int index, int len) {
        if (closed) {
            throw new ElementBase("BinaryWriter", "Cannot write to a closed BinaryWriter");
        }

        if (bytes == null) {
            throw new ArgumentNullException2("buffer");
        }
        output.write(bytes, index, len);
    }

    /**
     * Writes a byte array to the current stream.
     *
     * @param bytes The byte array containing the data to write
     */
    public void writeBytes(byte[] bytes) {
        output.write(bytes, 0, bytes.length);
    }

    /**
     * Writes a Unicode character to the current stream and advances the current position of the stream in accordance with the Encoding used and the specific characters being written to the stream.
     *
     * @param ch A non-surrogate Unicode character to write.
     */
    public void write(char ch) {
        if (closed) {
            throw new ElementBase("BinaryWriter", "Cannot write to a closed BinaryWriter");
        }
        char[] chars = new char[1];
        chars[0] = ch;
        // The byte count depends on the encoding, so a fresh array is used rather than the fixed
        // scratch buffer.
        byte[] buffer = encoding.encodeChars(chars, 0, 1);
        output.write(buffer, 0, buffer.length);
    }

    /**
     * Writes a char array
     *
     * @param chars char array
     */
    public void writeChars(char[] chars) {
        if (closed) {
            throw new ElementBase("BinaryWriter", "Cannot write to a closed BinaryWriter");
        }

        if (chars == null) {
            throw new ArgumentNullException2("chars");
        }

        byte[] buffer = encoding.encodeChars(chars, 0, chars.length);
        output.write(buffer, 0, buffer.length);
    }

    /**
     * Writes a two-byte signed integer to the current stream and advances the stream position by two bytes.
     *
     * @param value The two-byte signed integer to write
     */
    public void writeShort(short value) {
        // Little-endian, low byte first: 0x1234 is written as 0x34 then 0x12.
        buffer[0] = (byte) (value);
        buffer[1] = (byte) (value >> 8);
        output.write(buffer, 0, 2);
    }

    /**
     * Writes a two-byte signed integer to the current stream and advances the stream position by two bytes. Note: in Java integers are always 4-bytes
     *
     * @param value The two-byte signed integer to write
     */
    public void writeIntAsShort(int value) {
        // Only the low 16 bits survive the cast: 70000 (0x11170) is written as 0x1170, read back
        // as 4464.
        writeShort((short) value);
    }

    /**
     * Writes a four-byte signed integer to the current stream and advances the stream position by four bytes.
     *
     * @param value The four-byte signed integer to write
     */
    public void writeInt(int value) {
        if (closed) {
            throw new ElementBase("BinaryWriter", "Cannot write to a closed BinaryWriter");
        }

        // Little-endian: 0x12345678 is written as 78 56 34 12.
        buffer[0] = (byte) (value);
        buffer[1] = (byte) (value >> 8);
        buffer[2] = (byte) (value >> 16);
        buffer[3] = (byte) (value >> 24);
        output.write(buffer, 0, 4);
    }

    /**
     * Writes a four-byte signed integer to the current stream and advances the stream position by four bytes.
     *
     * @param value The four-byte signed integer to write
     */
    public void writeIntFromLong(long value) {
        // The cast keeps only the low 32 bits of the long.
        writeInt((int) value);
    }

    /**
     * Writes an eight-byte signed integer to the current stream and advances the stream position by eight bytes.
     *
     * @param value The eight-byte signed integer to write
     */
    public void writeLong(long value) {
        // Low word first, then high word, which gives eight bytes in little-endian order overall.
        writeIntFromLong(value & 0xFFFFFFFFL);
        writeIntFromLong((value) >> 32);
    }

    /**
     * Writes an eight-byte unsigned integer to the current stream and advances the stream position by eight bytes.
     *
     * @param value The eight-byte unsigned integer to write
     */
    public void writeUnsignedLong(long value) {
        writeIntFromLong(value & 0xFFFFFFFFL);
        // Output matches writeLong, because the int cast drops the upper bits where >>> and >>
        // differ.
        writeIntFromLong((value) >>> 32);
    }

    /**
     * Writes a four-byte floating-point value to the current stream and advances the stream position by four bytes.
     *
     * @param value The four-byte floating-point value to write
     */
    public void writeFloat(float value) {
        // Writes the IEEE 754 bits: 1.0f is 0x3F800000, written as 00 00 80 3F. floatToIntBits
        // turns every NaN into one canonical bit pattern.
        writeInt(Float.floatToIntBits(value));
    }

    /**
     * Writes an eight-byte floating-point value to the current stream and advances the stream position by eight bytes.
     *
     * @param value The eight-byte floating-point value to write
     */
    public void writeDouble(double value) {
        // doubleToLongBits also turns every NaN into one canonical value before the eight bytes
        // are written.
        writeLong(Double.doubleToLongBits(value));
    }

    /**
     * Writes cell range as 16 binary bytes
     *
     * @param value cell range
     */
    public void writeGuid(CellRange value) {
        // Each of the four ints goes out little-endian, in order, into a local 16-byte array.
        int[] ints = CellRange.toInts(value);
        byte[] buf = new byte[16];

        buf[0] = (byte) (ints[0]);
        buf[1] = (byte) (ints[0] >> 8);
        buf[2] = (byte) (ints[0] >> 16);
        buf[3] = (byte) (ints[0] >> 24);

        buf[4] = (byte) (ints[1]);
        buf[5] = (byte) (ints[1] >> 8);
        buf[6] = (byte) (ints[1] >> 16);
        buf[7] = (byte) (ints[1] >> 24);

        buf[8] = (byte) (ints[2]);
        buf[9] = (byte) (ints[2] >> 8);
        buf[10] = (byte) (ints[2] >> 16);
        buf[11] = (byte) (ints[2] >> 24);

        buf[12] = (byte) (ints[3]);
        buf[13] = (byte) (ints[3] >> 8);
        buf[14] = (byte) (ints[3] >> 16);
        buf[15] = (byte) (ints[3] >> 24);
        output.write(buf, 0, 16);
    }

    /**
     * Writes a string to the current stream, as an array of chars with the length of the array written with a 7-bit encoded integer first
     *
     * @param value The value to write
     */
    public void write(String value) {
        if (closed) {
            throw new ElementBase("BinaryWriter", "Cannot write to a closed BinaryWriter");
        }

        // The prefix counts encoded bytes, not chars, so it matches what the loop below writes in
        // total.
        int len = encoding.getByteCount(value);
        writeVarInt(len);

        // The chunk size guarantees that encodeString never needs more than 512 bytes. For
        // example, with at most 3 bytes per char a chunk holds 170 chars, which is at most 510
        // bytes.
        if (stringBuffer == null) {
            stringBuffer = new byte[512];
            maxCharsPerChunk = stringBuffer.length / encoding.getMaxByteCount(1);
        }

        int count = 0;
        int charCount;
        int pos = 0;
        int length = value.length();
        // An empty string writes only the one-byte length prefix 0.
        while (length > 0) {
            charCount = (length > maxCharsPerChunk) ? maxCharsPerChunk : length;
            if (charCount < length && charCount > 1 && Character.isHighSurrogate(value.charAt(pos + charCount - 1))) {
                charCount--;
            }
            count = encoding.encodeString(value, pos, charCount, stringBuffer, 0);
            output.write(stringBuffer, 0, count);
            pos += charCount;
            length -= charCount;
        }
    }

    /**
     * Writes a 32-bit integer in a 7-bit encoded format. Moves current position within stream
     *
     * @param value - Value to write
     */
    protected void writeVarInt(int value) {
        int v = value;
        do {
            // The mask makes the shift unsigned, so negative values end after five bytes: -1
            // becomes FF FF FF FF 0F.
            int v1 = (v >> 7) & 0x1ffffff;
            byte b = (byte) (v & 0x7f);
            // The high bit marks that another byte follows. For example, 300 is written as 0xAC
            // 0x02.
            if (v1 != 0) b = (byte) ((b & 0xff) | 0x80);
            writeByte(b);
            v = v1;
        } while (v != 0);
    }

}
