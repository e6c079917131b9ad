package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.BitConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Buffer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Int32Extensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.UInt32Extensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffRational;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffSRational;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.consts.TiffConsts;

import java.io.ByteArrayOutputStream;

/**
 * The TIFF stream.
 */
public class TiffStream extends StreamContainer {
    /**
     * Reads larger than this are done in pieces of this size, so a count taken from the file is
     * not allocated in full before the bytes are actually there.
     */
    private static final int READ_CHUNK_SIZE = 81920;

    /**
     * Defaults to throwing. When false, failed reads return null, or 0 for single values.
     */
    private boolean throwExceptions = true;
    private long frameLastPosition = 0;

    /**
     * Initializes a new instance of the {@link TiffStream} class.
     *
     * @param stream the stream.
     */
    public TiffStream(Stream stream) {
        super(stream);
    }

    /**
     * Set whether to throw exceptions, when they are avoidable, or not.
     *
     * @param value If set to <c>true</c>, then the {@link TiffStream} will throw the exception
     *              if there is a mistake. If <c>false</c>, no exceptions will be thrown and
     *              some default values instead will be returned.
     */
    public void setThrowExceptions(boolean value) {
        this.throwExceptions = value;
    }

    /**
     * Reads an array of bytes.
     *
     * @param count the number of bytes to read.
     * @return The read array.
     */
    public byte[] readUByteArrayUInt32(long count) {
        // The count is treated as an unsigned 32-bit value. A short or impossible read gives null,
        // which becomes an exception only while throwExceptions is set; otherwise the null goes
        // back to the caller.
        byte[] buffer = this.readBytes(count & 0xffffffffL);
        if (buffer == null && this.throwExceptions) {
            throw new IllegalStateException(StringExtensions.concat(new String[]{"FrameworkException: Cannot read ", UInt32Extensions.toString(count), " bytes from stream."}));
        }

        return buffer;
    }

    /**
     * Reads the given number of bytes, growing the result only as data actually arrives.
     *
     * @param length the number of bytes to read.
     * @return The read bytes, or null if the stream does not hold that many bytes.
     */
    private byte[] readBytes(long length) {
        // Java arrays are indexed by int, so longer requests, and negative ones, fail as null
        // rather than throwing.
        if (length < 0 || length > Integer.MAX_VALUE) {
            return null;
        }

        if (length <= READ_CHUNK_SIZE) {
            byte[] buffer = new byte[(int) length];
            // A read that returns fewer bytes than asked counts as failure; partial data is never
            // returned.
            return this.read(buffer) == buffer.length ? buffer : null;
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream(READ_CHUNK_SIZE);
        byte[] chunk = new byte[READ_CHUNK_SIZE];
        long remaining = length;
        while (remaining > 0) {
            int size = (int) Math.min(remaining, chunk.length);
            // The full chunk array is reused each round. Only the final, shorter piece gets its
            // own array, so read asks for exactly the bytes still missing. For example, 200000
            // bytes are read as 81920, 81920 and 36160.
            byte[] part = size == chunk.length ? chunk : new byte[size];
            if (this.read(part) != size) {
                return null;
            }

            // Copied out at once, because the shared chunk is overwritten by the next read.
            output.write(part, 0, size);
            remaining -= size;
        }

        return output.toByteArray();
    }

    /**
     * Reads an array of doubles.
     *
     * @param count the number of elements to read.
     * @return The array.
     */
    public double[] readDoubleArrayUInt32(long count) {
        double[] dString = null;
        // Eight bytes per element. A null buffer, possible only with exceptions off, gives a null
        // result.
        byte[] buffer = this.readUByteArrayUInt32(((count & 0xffffffffL) * 8) & 0xffffffffL);
        if (buffer != null) {
            dString = this.processReadDataDouble(buffer);
        }

        return dString;
    }

    /**
     * Reads an array of floats.
     *
     * @param count the number of elements to read.
     * @return The array.
     */
    public float[] readFloatArrayInt32(int count) {
        // Negative counts are rejected even when throwExceptions is false, since masking -1 to
        // unsigned would ask for 4294967295 elements.
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Expected a positive number.");
        }

        return this.readFloatArrayUInt32(count & 0xffffffffL);
    }

    /**
     * Reads an array of floats.
     *
     * @param count the number of elements to read.
     * @return The array.
     */
    public float[] readFloatArrayUInt32(long count) {
        float[] dString = null;
        byte[] buffer = this.readUByteArrayUInt32(((count & 0xffffffffL) * 4) & 0xffffffffL);
        if (buffer != null) {
            dString = this.processReadDataFloat(buffer);
        }

        return dString;
    }

    /**
     * Reads an array of Rationals.
     *
     * @param count the number of rationals to read.
     * @return The array.
     */
    public TiffRational[] readRationalArrayUInt32(long count) {
        TiffRational[] rationals = null;
        long length = count & 0xffffffffL;
        // Each rational is two 4-byte unsigned values, numerator then denominator, so count 2
        // reads 16 bytes and pairs values 0-1 and 2-3. This path calls readBytes directly, so
        // failure throws InvalidOperationException rather than the IllegalStateException of
        // readUByteArrayUInt32.
        byte[] buffer = this.readBytes(length * 8);
        if (buffer != null) {
            // Decoded through the overridable method, so the byte order follows the subclass.
            long[] values = this.processReadDataULong(buffer);
            rationals = new TiffRational[(int) length];
            for (int i = 0; i < length; i++) {
                rationals[i] = new TiffRational(values[i * 2], values[(i * 2) + 1]);
            }
        } else if (this.throwExceptions) {
            throw new InvalidOperationException(StringExtensions.concat(new String[]{"FrameworkException: Cannot read ", String.valueOf(length * 8), " bytes from the stream."}));
        }

        return rationals;
    }

    /**
     * Reads an array of SRationals.
     *
     * @param count the number to read.
     * @return The array.
     */
    public TiffSRational[] readSRationalArrayUInt32(long count) {
        TiffSRational[] rationals = null;
        long length = count & 0xffffffffL;
        byte[] buffer = this.readBytes(length * 8);
        if (buffer != null) {
            // Same layout as readRationalArrayUInt32, but both halves are decoded as signed 32-bit
            // values.
            int[] values = this.processReadDataLong(buffer);
            rationals = new TiffSRational[(int) length];
            for (int i = 0; i < length; i++) {
                rationals[i] = new TiffSRational(values[i * 2], values[(i * 2) + 1]);
            }
        } else if (this.throwExceptions) {
            throw new InvalidOperationException(StringExtensions.concat(new String[]{"FrameworkException: Cannot read ", String.valueOf(length * 8), " bytes from the stream."}));
        }

        return rationals;
    }

    /**
     * Reads an array of bytes.
     *
     * @param count the number of bytes.
     * @return The read array.
     */
    public byte[] readSByteArrayUInt32(long count) {
        byte[] bString = null;
        byte[] rawData = this.readUByteArrayUInt32(count);
        if (rawData != null) {
            // The result is a separate array of the same length holding the bytes just read.
            bString = new byte[(int) (count & 0xffffffffL)];
            if ((count & 0xffffffffL) <= Integer.MAX_VALUE) {
                Buffer.blockCopy(Array.boxing(rawData), 0, Array.boxing(bString), 0, (int) (count & 0xffffffffL));
            } else {
                Buffer.blockCopy(Array.boxing(rawData), 0, Array.boxing(bString), 0, Integer.MAX_VALUE);
                long copyCount = ((((count & 0xffffffffL) - Integer.MAX_VALUE) & 0xffffffffL));

                for (long i = 0, j = Integer.MAX_VALUE; (i & 0xffffffffL) < (copyCount & 0xffffffffL); i++, j++) {
                    bString[(int) j] = rawData[(int) j];
                }
            }
        }

        return bString;
    }

    /**
     * Reads an array of integer values.
     *
     * @param count the number of elements to read.
     * @return The array.
     */
    public int[] readSLongArrayInt32(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Expected a positive number.");
        }

        return this.readSLongArrayUInt32(count & 0xffffffffL);
    }

    /**
     * Reads an array of integer values.
     *
     * @param count the number of elements to read.
     * @return The array.
     */
    public int[] readSLongArrayUInt32(long count) {
        int[] iString = null;
        byte[] buffer = this.readUByteArrayUInt32(((count & 0xffffffffL) * 4) & 0xffffffffL);
        if (buffer != null) {
            iString = this.processReadDataLong(buffer);
        }

        return iString;
    }

    /**
     * Reads an array of short values.
     *
     * @param count the number of elements to read.
     * @return The array.
     */
    public short[] readSShortArrayUInt32(long count) {
        short[] sString = null;
        byte[] buffer = this.readUByteArrayUInt32(((count & 0xffffffffL) * 2) & 0xffffffffL);
        if (buffer != null) {
            sString = this.processReadDataShort(buffer);
        }

        return sString;
    }

    /**
     * Reads the UInt32 value.
     *
     * @return The UInt32 value.
     */
    public long readULong() {
        long result = 0;
        // With exceptions off, failure gives 0, so a stored 0 and a failed read look the same to
        // the caller.
        long[] array = this.readULongArrayInt32(1);
        if ((array != null) && (array.length == 1)) {
            result = array[0];
        } else if (this.throwExceptions) {
            throw new InvalidOperationException("FrameworkException: Cannot read ULong value.");
        }

        return result;
    }

    /**
     * Reads an array of long values.
     *
     * @param count the number of elements to read.
     * @return The array.
     */
    public long[] readULongArrayInt32(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Expected a positive number.");
        }

        return this.readULongArrayUInt32(count & 0xffffffffL);
    }

    /**
     * Reads an array of long values.
     *
     * @param count the number of elements to read.
     * @return The array.
     */
    public long[] readULongArrayUInt32(long count) {
        long[] lString = null;
        byte[] buffer = this.readUByteArrayUInt32(((count & 0xffffffffL) * 4) & 0xffffffffL);
        if (buffer != null) {
            lString = this.processReadDataULong(buffer);
        }

        return lString;
    }

    /**
     * Reads the UInt16 value.
     *
     * @return The UInt16 value.
     */
    public int readUShort() {
        int result = 0;
        // Same failure rule as readULong: 0 is returned when the value cannot be read and
        // exceptions are off.
        int[] array = this.readUShortArrayInt32(1);
        if ((array != null) && (array.length == 1)) {
            result = array[0];
        } else if (this.throwExceptions) {
            throw new InvalidOperationException("FrameworkException: Cannot read UShort value.");
        }

        return result;
    }

    /**
     * Reads a UInt16 array.
     *
     * @param count the number of elements to read.
     * @return The array.
     */
    public int[] readUShortArrayInt32(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Expected a positive number.");
        }

        return this.readUShortArrayUInt32(count & 0xffffffffL);
    }

    /**
     * Reads a UInt16 array.
     *
     * @param count the number of elements to read.
     * @return The array.
     */
    public int[] readUShortArrayUInt32(long count) {
        int[] sString = null;
        byte[] buffer = this.readUByteArrayUInt32(((count & 0xffffffffL) * 2) & 0xffffffffL);
        if (buffer != null) {
            sString = this.processReadDataUShort(buffer);
        }

        return sString;
    }

    /**
     * Writes an array of doubles.
     *
     * @param data The array.
     */
    public void writeDoubleArray(double[] data) {
        // The type-size entry must equal the 8 bytes per value that processWriteDataDouble writes;
        // a smaller entry would leave rawData too short.
        byte[] rawData = new byte[data.length * TiffConsts.getTiffTypeSize()[12]];
        this.processWriteDataDouble(data, rawData);
        this.write(rawData);
    }

    /**
     * Writes an array of floats.
     *
     * @param data The array.
     */
    public void writeFloatArray(float[] data) {
        // Four bytes per float, fixed here rather than taken from the type-size table.
        byte[] rawData = new byte[data.length * 4];
        this.processWriteDataFloat(data, rawData);
        this.write(rawData);
    }

    /**
     * Writes an array of the rationals.
     *
     * @param data The array.
     */
    public void writeRationalArray(TiffRational[] data) {
        for (int i = 0; i < data.length; i++) {
            TiffRational rational = data[i];

            // Numerator and denominator go out as separate 4-byte unsigned values in that order.
            // Each goes through processWriteDataULong, so the subclass byte order applies.
            byte[] valueBuff = new byte[1 * 4];
            this.processWriteDataULong(new long[]{rational.getNominator()}, valueBuff);
            byte[] posBuff = new byte[1 * 4];
            this.processWriteDataULong(new long[]{rational.getDenominator()}, posBuff);

            this.write(valueBuff);
            this.write(posBuff);
        }
    }

    /**
     * Writes an array of the SRationals.
     *
     * @param data The array.
     */
    public void writeSRationalArray(TiffSRational[] data) {
        for (int i = 0; i < data.length; i++) {
            TiffSRational rational = data[i];

            // Signed counterpart of writeRationalArray: same order and size, converted as signed
            // 32-bit values.
            byte[] valueBuff = new byte[1 * 4];
            this.processWriteDataLong(new int[]{rational.getNominator()}, valueBuff);
            byte[] posBuff = new byte[1 * 4];
            this.processWriteDataLong(new int[]{rational.getDenominator()}, posBuff);

            this.write(valueBuff);
            this.write(posBuff);
        }
    }

    /**
     * Writes an array of bytes.
     *
     * @param data The array of bytes.
     */
    public void writeSByteArray(byte[] data) {
        byte[] bString = new byte[data.length];
        Buffer.blockCopy(Array.boxing(data), 0, Array.boxing(bString), 0, bString.length);
        this.write(bString);
    }

    /**
     * Writes an array of long values.
     *
     * @param data the array of long values
     */
    public void writeSLongArray(int[] data) {
        byte[] rawData = new byte[data.length * TiffConsts.getTiffTypeSize()[9]];
        this.processWriteDataLong(data, rawData);
        this.write(rawData);
    }

    /**
     * Writes the short value.
     *
     * @param data the short value.
     */
    public void writeSShort(short data) {
        short[] array = new short[1];
        array[0] = data;
        this.writeSShortArray(array);
    }

    /**
     * Writes an array of short values.
     *
     * @param data The array of short values.
     */
    public void writeSShortArray(short[] data) {
        byte[] rawData = new byte[data.length * TiffConsts.getTiffTypeSize()[8]];
        this.processWriteDataShort(data, rawData);
        this.write(rawData);
    }

    /**
     * Writes an integer value.
     *
     * @param data the integer value
     */
    public void writeSlong(int data) {
        int[] array = new int[1];
        array[0] = data;
        this.writeSLongArray(array);
    }

    /**
     * Writes the long value.
     *
     * @param data The long value.
     */
    public void writeULong(long data) {
        long[] array = new long[1];
        array[0] = data;
        this.writeULongArray(array);
    }

    /**
     * Writes the array of long values.
     *
     * @param data The array of long values.
     */
    public void writeULongArray(long[] data) {
        // The table entry sets the bytes per value and must match the 4 bytes
        // processWriteDataULong writes for each element.
        byte[] rawData = new byte[data.length * TiffConsts.getTiffTypeSize()[4]];
        this.processWriteDataULong(data, rawData);
        this.write(rawData);
    }

    /**
     * Writes the short value.
     *
     * @param data The short value.
     */
    public void writeUShort(int data) {
        int[] array = new int[1];
        array[0] = data;
        this.writeUShortArray(array);
    }

    /**
     * Writes the array of short values.
     *
     * @param data The array of short values.
     */
    public void writeUShortArray(int[] data) {
        byte[] rawData = new byte[data.length * TiffConsts.getTiffTypeSize()[3]];
        this.processWriteDataUShort(data, rawData);
        this.write(rawData);
    }

    /**
     * Converts raw byte array into Double array.
     *
     * @param data The raw byte array.
     * @return The Double array.
     */
    protected double[] processReadDataDouble(byte[] data) {
        // The factory picks this base class for every byte order other than "MM", so these raw
        // block copies serve the little-endian case. The big-endian subclass overrides them with
        // explicit conversions.
        double[] result = new double[data.length / 8];
        Buffer.blockCopy(Array.boxing(data), 0, Array.boxing(result), 0, data.length);
        return result;
    }

    /**
     * Converts raw byte array into Single array.
     *
     * @param data The raw byte array.
     * @return The Single array.
     */
    protected float[] processReadDataFloat(byte[] data) {
        float[] result = new float[data.length / 4];
        Buffer.blockCopy(Array.boxing(data), 0, Array.boxing(result), 0, data.length);
        return result;
    }

    /**
     * Converts raw byte array into Int32 array.
     *
     * @param data The raw byte array.
     * @return The Int32 array.
     */
    protected int[] processReadDataLong(byte[] data) {
        int[] result = new int[data.length / 4];
        Buffer.blockCopy(Array.boxing(data), 0, Array.boxing(result), 0, data.length);
        return result;
    }

    /**
     * Converts raw byte array into Int16 array.
     *
     * @param data The raw byte array.
     * @return The Int16 array.
     */
    protected short[] processReadDataShort(byte[] data) {
        short[] result = new short[data.length / 2];
        Buffer.blockCopy(Array.boxing(data), 0, Array.boxing(result), 0, data.length);
        return result;
    }

    /**
     * Converts raw byte array into UInt32 array.
     *
     * @param data The raw byte array.
     * @return The UInt32 array.
     */
    protected long[] processReadDataULong(byte[] data) {
        // Trailing bytes beyond a multiple of 4 are ignored, so 10 bytes give 2 values.
        long[] result = new long[data.length / 4];
        for (int i = 0; i < result.length; i++) {
            result[i] = BitConverter.toUInt32(data, i * 4);
        }

        return result;
    }

    /**
     * Converts raw byte array into UInt16 array.
     *
     * @param data The raw byte array.
     * @return The UInt16 array.
     */
    protected int[] processReadDataUShort(byte[] data) {
        int[] result = new int[data.length / 2];
        for (int i = 0; i < data.length / 2; i++) {
            result[i] = BitConverter.toUInt16(data, i * 2);
        }

        return result;
    }

    /**
     * Converts Int32 array into raw byte array.
     *
     * @param data the array.
     * @param dest the raw byte array.
     */
    protected void processWriteDataLong(int[] data, byte[] dest) {
        Buffer.blockCopy(Array.boxing(data), 0, Array.boxing(dest), 0, data.length * 4);
    }

    /**
     * Converts UInt32 array into raw byte array.
     *
     * @param data the array.
     * @param dest the raw byte array.
     */
    protected void processWriteDataULong(long[] data, byte[] dest) {
        for (int i = 0; i < data.length; i++) {
            // Each value supplies exactly 4 bytes at offset 4 * i, so dest must hold 4 *
            // data.length bytes.
            byte[] valueBuff = BitConverter.getBytesUInt32(data[i]);
            dest[(4 * i) + 0] = valueBuff[0];
            dest[(4 * i) + 1] = valueBuff[1];
            dest[(4 * i) + 2] = valueBuff[2];
            dest[(4 * i) + 3] = valueBuff[3];
        }
    }

    /**
     * Converts Int16 array into raw byte array.
     *
     * @param data the array.
     * @param dest the raw byte array.
     */
    protected void processWriteDataShort(short[] data, byte[] dest) {
        Buffer.blockCopy(Array.boxing(data), 0, Array.boxing(dest), 0, data.length * 2);
    }

    /**
     * Converts UInt16 array into raw byte array.
     *
     * @param data the array.
     * @param dest the raw byte array.
     */
    protected void processWriteDataUShort(int[] data, byte[] dest) {
        for (int i = 0; i < data.length; i++) {
            // Two bytes per value at offset i * 2, so dest needs 2 * data.length bytes.
            byte[] valueBuff = BitConverter.getBytesUInt16(data[i]);
            dest[(i * 2) + 0] = valueBuff[0];
            dest[(i * 2) + 1] = valueBuff[1];
        }
    }

    /**
     * Converts Single array into raw byte array.
     *
     * @param data the array.
     * @param dest the raw byte array.
     */
    protected void processWriteDataFloat(float[] data, byte[] dest) {
        Buffer.blockCopy(Array.boxing(data), 0, Array.boxing(dest), 0, data.length * 4);
    }

    /**
     * Converts Double array into raw byte array.
     *
     * @param data the array.
     * @param dest the raw byte array.
     */
    protected void processWriteDataDouble(double[] data, byte[] dest) {
        Buffer.blockCopy(Array.boxing(data), 0, Array.boxing(dest), 0, data.length * 8);
    }

    /**
     * Gets the frame last position.
     *
     * @return The frame last position.
     */
    public long getFrameLastPosition() {
        return this.frameLastPosition;
    }

    /**
     * Sets the frame last position.
     *
     * @param frameLastPosition The frame last position.
     */
    public void setFrameLastPosition(long frameLastPosition) {
        // Only stored here; this class neither reads nor updates it outside these accessors.
        this.frameLastPosition = frameLastPosition;
    }
}
