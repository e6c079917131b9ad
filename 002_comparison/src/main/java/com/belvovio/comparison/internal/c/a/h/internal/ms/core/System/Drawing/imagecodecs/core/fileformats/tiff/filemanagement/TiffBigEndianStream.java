package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ByteConverter;

/**
 * The TIFF big-endian stream.
 */
public final class TiffBigEndianStream extends TiffStream {
    /**
     * Initializes a new instance of the {@link TiffBigEndianStream} class.
     *
     * @param stream the stream.
     */
    public TiffBigEndianStream(Stream stream) {
        // Only the byte-order conversions differ from the base class; reading, chunking and the
        // throwExceptions rules are all inherited.
        super(stream);
    }

    /**
     * Converts raw byte array into Double array.
     *
     * @param data the data.
     * @return The Double array.
     */
    @Override
    protected double[] processReadDataDouble(byte[] data) {
        // Each value takes 8 bytes from offset i * 8, most significant byte first. Trailing bytes
        // that do not fill a whole value are dropped, so 20 bytes give 2 doubles.
        double[] result = new double[data.length / 8];
        for (int i = 0; i < data.length / 8; i++) {
            result[i] = ByteConverter.fromBigEndianToDouble(data, i * 8);
        }

        return result;
    }

    /**
     * Converts raw byte array into Single array.
     *
     * @param data the data.
     * @return The Single array.
     */
    @Override
    protected float[] processReadDataFloat(byte[] data) {
        float[] result = new float[data.length / 4];
        for (int i = 0; i < data.length / 4; i++) {
            result[i] = ByteConverter.fromBigEndianToSingle(data, i * 4);
        }

        return result;
    }

    /**
     * Converts raw byte array into Int32 array.
     *
     * @param data the data.
     * @return The Int32 array.
     */
    @Override
    protected int[] processReadDataLong(byte[] data) {
        int[] result = new int[data.length / 4];
        for (int i = 0; i < data.length / 4; i++) {
            result[i] = ByteConverter.fromBigEndianToInt32(data, i * 4);
        }

        return result;
    }

    /**
     * Converts raw byte array into Int16 array.
     *
     * @param data the data.
     * @return The Int16 array.
     */
    @Override
    protected short[] processReadDataShort(byte[] data) {
        short[] result = new short[data.length / 2];
        for (int i = 0; i < data.length / 2; i++) {
            // The cast keeps the low 16 bits, so values from 0x8000 upward come out negative.
            result[i] = (short) ByteConverter.fromBigEndianToInt16(data, i * 2);
        }

        return result;
    }

    /**
     * Converts raw byte array into UInt32 array.
     *
     * @param data the data.
     * @return The UInt32 array.
     */
    @Override
    protected long[] processReadDataULong(byte[] data) {
        long[] result = new long[data.length / 4];
        for (int i = 0; i < data.length / 4; i++) {
            // The mask turns the signed 32-bit result into its unsigned value, so bytes FF FF FF
            // FF give 4294967295 instead of -1.
            result[i] = ByteConverter.fromBigEndianToInt32(data, i * 4) & 0xffffffffL;
        }

        return result;
    }

    /**
     * Converts raw byte array into UInt16 array.
     *
     * @param data the data.
     * @return The UInt16 array.
     */
    @Override
    protected int[] processReadDataUShort(byte[] data) {
        int[] result = new int[data.length / 2];
        for (int i = 0; i < data.length / 2; i++) {
            // The cast applies before the mask, and the mask then keeps the low 16 bits as
            // unsigned, so bytes FF FE give 65534 instead of -2.
            result[i] = (int) ByteConverter.fromBigEndianToInt16(data, i * 2) & 0xffff;
        }

        return result;
    }

    /**
     * Converts Int32 array into raw byte array.
     *
     * @param data The Int32 array.
     * @param dest The raw byte array.
     */
    @Override
    protected void processWriteDataLong(int[] data, byte[] dest) {
        // dest must hold at least 4 * data.length bytes; value i fills bytes i * 4 to i * 4 + 3,
        // most significant first.
        for (int i = 0; i < data.length; i++) {
            ByteConverter.writeBigEndianBytesInt32(data[i], dest, i * 4);
        }
    }

    /**
     * Converts UInt32 array into raw byte array.
     *
     * @param data The UInt32 array.
     * @param dest The raw byte array.
     */
    @Override
    protected void processWriteDataULong(long[] data, byte[] dest) {
        for (int i = 0; i < data.length; i++) {
            // Each value takes 4 bytes in dest, not the 8 of a Java long, so dest is sized at 4 *
            // data.length.
            ByteConverter.writeBigEndianBytesUInt32(data[i], dest, i * 4);
        }
    }

    /**
     * Converts Int16 array into raw byte array.
     *
     * @param data The int16 array.
     * @param dest The raw byte array.
     */
    @Override
    protected void processWriteDataShort(short[] data, byte[] dest) {
        for (int i = 0; i < data.length; i++) {
            ByteConverter.writeBigEndianBytesInt16(data[i], dest, i * 2);
        }
    }

    /**
     * Converts UInt16 array into raw byte array.
     *
     * @param data The UInt16 array.
     * @param dest The raw byte array.
     */
    @Override
    protected void processWriteDataUShort(int[] data, byte[] dest) {
        for (int i = 0; i < data.length; i++) {
            ByteConverter.writeBigEndianBytesUInt16(data[i], dest, i * 2);
        }
    }

    /**
     * Converts Single array into raw byte array.
     *
     * @param data The Single array.
     * @param dest The raw byte array.
     */
    @Override
    protected void processWriteDataFloat(float[] data, byte[] dest) {
        for (int i = 0; i < data.length; i++) {
            ByteConverter.writeBigEndianBytesSingle(data[i], dest, i * 4);
        }
    }

    /**
     * Converts Double array into raw byte array.
     *
     * @param data The Double array.
     * @param dest The raw byte array.
     */
    @Override
    protected void processWriteDataDouble(double[] data, byte[] dest) {
        for (int i = 0; i < data.length; i++) {
            // Doubles take 8 bytes each, so dest needs 8 * data.length bytes.
            ByteConverter.writeBigEndianBytesDouble(data[i], dest, i * 8);
        }
    }
}
