/*
 * Reads ICC values by reversing the byte order of every multi-byte value BinaryReader returns. It
 * also converts runs of raw values into float arrays scaled to [0,1] or from 16.16 fixed point.
 * The array readers check the remaining stream length before allocating. Positions are absolute
 * within the stream.
 */
package com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.Array;
import com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.BitConverter;
import com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.IO.BinaryReader;
import com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.IO.Stream;

public class IccProfileReader {

    private BinaryReader binaryReader;

    public IccProfileReader(Stream stream) {
        // Rewinding makes tag offsets, which IccProfile passes straight to setPosition, line up
        // with the start of the stream.
        stream.setPosition(0);
        this.binaryReader = new BinaryReader(stream);
    }

    public byte read8() {
        return (byte) (binaryReader.readByte() & 0xff);
    }

    public int read16() {
        return reverseUInt16(binaryReader.readUInt16());
    }

    public long read32() {
        return reverseUInt32(binaryReader.readUInt32());
    }

    public long read64() {
        return reverseUInt64(binaryReader.readUInt64());
    }

    public byte[] readBytes(int count) {
        return binaryReader.readBytes(count);
    }

    public float[] read8fArray(int count) {
        ensureAvailable(count, 1);
        float[] result = new float[count];
        for (int i = 0; i < count; i++) {
            // Maps 0..255 to [0,1]; for example, 255 gives 1.0 and 128 gives about 0.502.
            result[i] = (float) (read8() & 0xff) / 255f;
        }
        return result;
    }


    public float[] read16fArray(int count) {
        ensureAvailable(count, 2);
        float[] result = new float[count];
        for (int i = 0; i < count; i++) {
            // Maps 0..65535 to [0,1]; for example, 65535 gives 1.0 and 32768 gives about 0.5.
            result[i] = (float) (read16() & 0xffff) / 65535f;
        }
        return result;
    }

    public float[] read32fArray(int count) {
        ensureAvailable(count, 4);
        float[] result = new float[count];
        for (int i = 0; i < count; i++) {
            // The int cast makes the value signed 16.16; for example, 0x00010000 gives 1.0 and
            // 0xFFFF0000 gives -1.0.
            result[i] = (int) (read32() & 0xffffffff) / 65536f;
        }
        return result;
    }

    public long[] read32nArray(int count) {
        ensureAvailable(count, 4);
        long[] result = new long[count];
        for (int i = 0; i < count; i++) {
            result[i] = read32();
        }
        return result;
    }


    /**
     * Rejects a negative count, or one whose bytes exceed what remains, before any allocation, so
     * a corrupt count cannot force a huge array. The product is taken in long, so a count such as
     * 2^30 with 4-byte elements does not wrap.
     */
    private void ensureAvailable(int count, int elementSize) {
        long remaining = binaryReader.getBaseStream().getLength() - getPosition();
        if (count < 0 || (long) count * elementSize > remaining)
            throw new IccInvalidProfileException();
    }

    private static int reverseUInt16(int value) {
        byte[] bytes = BitConverter.getBytesUInt16(value);
        // bytes[0] becomes the high byte of the result.
        return ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
    }

    private static long reverseUInt32(long value) {
        byte[] bytes = BitConverter.getBytesUInt32(value);
        Array.reverse(Array.boxing(bytes));
        return BitConverter.toUInt32(bytes, 0);
    }

    private static long reverseUInt64(long value) {
        byte[] bytes = BitConverter.getBytesUInt64(value);
        Array.reverse(Array.boxing(bytes));
        return BitConverter.toUInt64(bytes, 0);
    }

    public long getPosition() {
        return this.binaryReader.getBaseStream().getPosition();
    }

    public void setPosition(long position) {
        binaryReader.getBaseStream().setPosition(position);
    }
}
