/*
 * Encodes TIFF field values into bytes and passes them to a ComparisonContext sink. Each bulk
 * method sizes a byte array from the element count times a per-type size, fills it through a
 * protected encode method and hands it to the sink in one writeBytes call. Single-value methods
 * wrap their argument in a one-element array and reuse the bulk path, so overriding an encode
 * method changes the output of every write method for that type.
 */
package com.belvovio.comparison.internal.embedded.libs.imaging.core.writers;

import com.belvovio.comparison.internal.embedded.libs.imaging.core.primitives.TopologyRasterizer;
import com.belvovio.comparison.internal.embedded.libs.imaging.core.primitives.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.embedded.libs.imaging.core.streams.ComparisonContext;
import com.belvovio.comparison.internal.embedded.libs.imaging.core.layout.SyncRootProvider;
import com.belvovio.comparison.internal.embedded.libs.imaging.core.datatypes.TiffDataTypeSizes;
import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;

public class TiffDataWriter implements SyncRootProvider {
    /**
     * The sink receives every byte written and also supplies the lock object and readLong.
     */
    private final ComparisonContext sink;

    public TiffDataWriter(ComparisonContext sink) {
        this.sink = sink;
    }

    @Override
    public final Object getSyncRoot() {
        // Delegating here means code that synchronizes on this writer's sync root shares the
        // sink's lock.
        return this.sink.getSyncRoot();
    }

    public final long readLong() {
        return this.sink.readLong();
    }

    public final void writeLong(long value) {
        this.sink.writeLong(value);
    }

    public ComparisonContext getSink() {
        return this.sink;
    }

    public final void writeRange(byte[] bytes, int offset, int count) {
        this.sink.writeRange(bytes, offset, count);
    }

    public final void writeBytes(byte[] bytes) {
        this.sink.writeBytes(bytes);
    }

    public final void writeDoubles(double[] values) {
        byte[] bytes = new byte[values.length * TiffDataTypeSizes.getSizes()[12]];
        encodeDoubles(values, bytes);
        this.sink.writeBytes(bytes);
    }

    public final void writeFloats(float[] values) {
        byte[] bytes = new byte[values.length * 4];
        encodeFloats(values, bytes);
        this.sink.writeBytes(bytes);
    }

    /**
     * Each element becomes 8 bytes, numerator then denominator, written as two separate sink
     * calls; a null element writes eight zero bytes so that later elements keep their position.
     */
    public final void writeRationals(TopologyRasterizer[] values) {
        for (int i = 0; i < values.length; i++) {
            TopologyRasterizer value = values[i];
            byte[] numerator = new byte[4];
            byte[] denominator = new byte[4];
            if (value != null) {
                // The numerator and denominator each keep four bytes of their converted long, as
                // encodeUnsignedInts does.
                encodeUnsignedInts(new long[]{value.getNumerator()}, numerator);
                encodeUnsignedInts(new long[]{value.getDenominator()}, denominator);
            }
            this.sink.writeBytes(numerator);
            this.sink.writeBytes(denominator);
        }
    }

    /**
     * Uses the same layout as writeRationals, but the parts are signed ints encoded through
     * encodeInts.
     */
    public final void writeSignedRationals(HeaderOnlyRecordData[] values) {
        for (int i = 0; i < values.length; i++) {
            HeaderOnlyRecordData value = values[i];
            byte[] numerator = new byte[4];
            byte[] denominator = new byte[4];
            if (value != null) {
                encodeInts(new int[]{value.getNumerator()}, numerator);
                encodeInts(new int[]{value.getDenominator()}, denominator);
            }
            this.sink.writeBytes(numerator);
            this.sink.writeBytes(denominator);
        }
    }

    // Writes a copy of the given array.
    public final void writeByteArray(byte[] bytes) {
        byte[] copy = new byte[bytes.length];
        // An empty array yields an empty copy and an empty write.
        ArrayCopier.blockCopy(bytes, 0, copy, 0, copy.length);
        this.sink.writeBytes(copy);
    }

    public final void writeInts(int[] values) {
        byte[] bytes = new byte[values.length * TiffDataTypeSizes.getSizes()[9]];
        encodeInts(values, bytes);
        this.sink.writeBytes(bytes);
    }

    public final void writeShort(short s) {
        // Wrapping the value lets the single write share the bulk encoding and sizing.
        short[] values = new short[1];
        values [ 0 ] = s;
        
        writeShorts(values);
    }

    public final void writeShorts(short[] values) {
        byte[] bytes = new byte[values.length * TiffDataTypeSizes.getSizes()[8]];
        encodeShorts(values, bytes);
        this.sink.writeBytes(bytes);
    }

    public final void writeInt(int i) {
        int[] values = new int[1];
        values [ 0 ] = i;
        
        writeInts(values);
    }

    public final void writeUnsignedInt(long value) {
        long[] values = new long[1];
        values [ 0 ] = value;
        
        writeUnsignedInts(values);
    }

    public final void writeUnsignedInts(long[] values) {
        byte[] bytes = new byte[values.length * TiffDataTypeSizes.getSizes()[4]];
        encodeUnsignedInts(values, bytes);
        this.sink.writeBytes(bytes);
    }

    /**
     * The value is an int, so unsigned 16-bit values above 32767 fit; only two bytes of it are
     * written.
     */
    public final void writeUnsignedShort(int i) {
        int[] values = new int[1];
        values [ 0 ] = i;
        
        writeUnsignedShorts(values);
    }

    public final void writeUnsignedShorts(int[] values) {
        byte[] bytes = new byte[values.length * TiffDataTypeSizes.getSizes()[3]];
        encodeUnsignedShorts(values, bytes);
        this.sink.writeBytes(bytes);
    }

    protected void encodeInts(int[] values, byte[] bytes) {
        // Copies values.length * 4 bytes, so the target array must hold at least that many;
        // writeInts sizes it from the table.
        ArrayCopier.blockCopy(values, 0, bytes, 0, values.length * 4);
    }

    // Keeps the first four bytes of each converted value.
    protected void encodeUnsignedInts(long[] values, byte[] bytes) {
        // Each value fills the 4-byte slot at index 4*i; for i = 2 that is bytes 8 to 11.
        for (int i = 0; i < values.length; i++) {
            byte[] longToBytes = ArrayUtil.longToBytes(values[i]);
            bytes[(4 * i) + 0] = longToBytes[0];
            bytes[(4 * i) + 1] = longToBytes[1];
            bytes[(4 * i) + 2] = longToBytes[2];
            bytes[(4 * i) + 3] = longToBytes[3];
        }
    }

    protected void encodeShorts(short[] values, byte[] bytes) {
        ArrayCopier.blockCopy(values, 0, bytes, 0, values.length * 2);
    }

    // Keeps the first two bytes of each converted value.
    protected void encodeUnsignedShorts(int[] values, byte[] bytes) {
        // Each value fills the 2-byte slot at 2*i; for i = 3 that is bytes 6 and 7.
        for (int i = 0; i < values.length; i++) {
            byte[] intToBytes = ArrayUtil.intToBytes(values[i]);
            bytes[(i * 2) + 0] = intToBytes[0];
            bytes[(i * 2) + 1] = intToBytes[1];
        }
    }

    protected void encodeFloats(float[] values, byte[] bytes) {
        // Four bytes are copied per float, so the target needs values.length * 4 bytes.
        ArrayCopier.blockCopy(values, 0, bytes, 0, values.length * 4);
    }

    protected void encodeDoubles(double[] values, byte[] bytes) {
        // Eight bytes are copied per double; writeDoubles sizes its buffer from the table entry at
        // index 12.
        ArrayCopier.blockCopy(values, 0, bytes, 0, values.length * 8);
    }
}
