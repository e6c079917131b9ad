/*
 * Holds a tag whose value is an array of 4-byte unsigned integers, kept in a long[] so that each
 * value keeps its unsigned range, and moves it between that field and a TIFF stream. readData
 * multiplies the count by 4 and compares the result with the offset field size to choose between
 * reading at the entry and following the stored offset. writeAdditionalData appends the values
 * only when they exceed that field. writeValues writes them and then advances the position past
 * any unused part of the field. A copy gets an array produced by ByteConverter.copyLongArray.
 */
package com.belvovio.comparison.internal.graphics.tiff.tags;

import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.arrays.ArrayHelper;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.conversion.ByteConverter;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;

/**
 * Array of 32-bit (4-byte) unsigned integer values.
 */
public final class UIntArrayValue extends ArrayTag {

    /**
     * Each element holds one unsigned 32-bit value; the writer emits 4 bytes per element. The
     * field is null until set or read.
     */
    private long[] values;

    public UIntArrayValue(int tagId) {
        super(tagId);
    }

    /**
     * Gets Tag value as uint[].
     *
     * @return uint[] Tag value.
     */
    public long[] getValues() {
        return values;
    }

    /**
     * Sets Tag value as uint[].
     *
     * @param value uint[] Tag value.
     */
    public void setValues(long[] value) {
        values = value;
    }

    @Override
    public ArrayHelper getNativeArray() {
        return ArrayHelper.wrap(values);
    }

    /**
     * Elements size in bytes.
     *
     * @return Elements size
     */
    @Override
    public byte getElementSize() {
        return (byte) 4;
    }

    @Override
    public int getTagType() {
        return 4;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        // Null is accepted and clears the array; any value that is not a long[] throws.
        if ((value != null) && !(value instanceof long[])) {
            throw new ArgumentException("Only uint array is supported.");
        }
        values = (long[]) (long[]) value;
    }

    @Override
    public long writeAdditionalData(com.belvovio.comparison.internal.shaded.graphics.imaging.formats.tiff.io.TiffWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        // Offset field width as a byte, compared as unsigned through & 0xFF.
        byte dataSize = new com.belvovio.comparison.internal.shaded.graphics.imaging.internal.streams.StreamFormatInfo(dataStream).getOffsetSize();
        long additionalDataSize = getDataSize();

        long[] originalValues = this.getValues();
        // For example, 3 values make 12 bytes, which exceed an 8-byte field, so they are appended
        // and the size is returned; 1 value fits and gives 0.
        if (additionalDataSize > (dataSize & 0xFF)) {
            dataStream.writeUIntArray(originalValues);
            return getDataSize();
        }
        return 0;
    }

    @Override
    protected void readData(com.belvovio.comparison.internal.shaded.graphics.imaging.formats.tiff.io.BinaryStreamReader streamReader, long dataOffset, long dataCount) {
        // The element size is 4, not the 8 bytes of the long holder, so 2 values make 8 bytes.
        long dataSize = dataCount * this.getElementSize();
        byte maxDataSize = (byte) new com.belvovio.comparison.internal.shaded.graphics.imaging.internal.streams.StreamFormatInfo(streamReader).getOffsetSize();
        if (dataSize <= (maxDataSize & 0xFF)) {
            values = streamReader.readUIntArray(dataOffset, dataCount);
        } else {
            long offset = streamReader.readOffset(dataOffset);
            // Reads only when the whole run ends within the stream; otherwise values keeps its
            // previous content.
            if ((offset + dataSize) <= streamReader.getLength()) {
                values = streamReader.readUIntArray(offset, dataCount);
            }
        }
    }

    @Override
    protected TiffTag createInstance() {
        return new UIntArrayValue(this.getTagId());
    }

    /**
     * Stores the ByteConverter.copyLongArray result directly in the clone's field, then lets the
     * base class copy its part.
     */
    @Override
    protected void copyInstanceData(TiffTag tag) {
        long[] result = ByteConverter.copyLongArray(this.values);
        ((UIntArrayValue) tag).values = result;
        super.copyInstanceData(tag);
    }

    @Override
    protected void writeValues(com.belvovio.comparison.internal.shaded.graphics.imaging.formats.tiff.io.TiffWriter writer) {
        writer.writeUIntArray(values);
        // The offset field width as an unsigned int; this is the room the entry has for inline
        // values.
        int offsetSize = new com.belvovio.comparison.internal.shaded.graphics.imaging.internal.streams.StreamFormatInfo(writer).getOffsetSize() & 0xFF;
        // Example: with a 4-byte offset field, an empty array gives 4 - 0 = 4 bytes skipped. Values
        // that fill the field give zero or less, so nothing is skipped.
        int skipBytes = offsetSize - (values.length) * 4;
        // Skipping only moves the writer position and writes nothing, so later writes start after
        // the whole offset field.
        if (skipBytes > 0) {
            writer.setPosition(writer.getPosition() + skipBytes);
        }
    }
}
