/*
 * Holds a tag whose value is an array of 4-byte signed integers, and moves it between an int[]
 * field and a TIFF stream. readData multiplies the count by 4 and compares the result with the
 * offset field size to choose between reading inline at the entry and following the offset stored
 * there. writeValues emits the integers and then pads, while writeAdditionalData appends them
 * elsewhere only when they exceed the offset field. A copy gets an array produced by
 * ByteConverter.copyIntArray.
 */
package com.belvovio.comparison.internal.graphics.tiff.tags;

import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.arrays.ArrayHelper;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.conversion.ByteConverter;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;

/**
 * Array of 32-bit (4-byte) signed integer values.
 */
public final class SIntArrayValue extends ArrayTag {

    /**
     * Null until set or read; setValue(null) clears it.
     */
    private int[] values;

    public SIntArrayValue(int tagId) {
        super(tagId);
    }

    /**
     * Gets Tag value as int[].
     *
     * @return int[] Tag value.
     */
    public int[] getValues() {
        return values;
    }

    /**
     * Sets Tag value as int[].
     *
     * @param value int[] Tag value.
     */
    public void setValues(int[] value) {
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
        return 9;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        // Null is accepted and clears the array; any value that is not an int[] throws.
        if ((value != null) && !(value instanceof int[])) {
            throw new ArgumentException("Only signed integer array is supported.");
        }
        values = (int[]) (int[]) value;
    }

    @Override
    public long writeAdditionalData(com.belvovio.comparison.internal.shaded.graphics.imaging.formats.tiff.io.TiffWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        // Offset field width as a byte, compared as unsigned through & 0xFF.
        byte dataSize = new com.belvovio.comparison.internal.shaded.graphics.imaging.internal.streams.StreamFormatInfo(dataStream).getOffsetSize();
        long additionalDataSize = getDataSize();

        int[] originalValues = this.getValues();
        // For example, 3 ints make 12 bytes, which exceed a 4-byte or an 8-byte field, so they are
        // appended here and the size is returned; a size that fits gives 0.
        if (additionalDataSize > (dataSize & 0xFF)) {
            // A null or empty array is replaced by a single 0 before writing.
            if ((originalValues == null) || (originalValues.length < 1)) {
                originalValues = new int[] { 0 };
            }
            dataStream.writeIntArray(originalValues);
            return getDataSize();
        }
        return 0;
    }

    @Override
    protected void readData(com.belvovio.comparison.internal.shaded.graphics.imaging.formats.tiff.io.BinaryStreamReader streamReader, long dataOffset, long dataCount) {
        // The element size is read as unsigned. For example, 2 ints make 8 bytes: inline under an
        // 8-byte offset field, and through the stored offset under a 4-byte one.
        long dataSize = dataCount * (this.getElementSize() & 0xFF);
        byte maxDataSize = (byte) new com.belvovio.comparison.internal.shaded.graphics.imaging.internal.streams.StreamFormatInfo(streamReader).getOffsetSize();
        if (dataSize <= (maxDataSize & 0xFF)) {
            values = streamReader.readIntArray(dataOffset, dataCount);
        } else {
            long offset = streamReader.readOffset(dataOffset);
            // Reads only when the whole run ends within the stream; otherwise values keeps its
            // previous content.
            if ((offset + dataSize) <= streamReader.getLength()) {
                values = streamReader.readIntArray(offset, dataCount);
            }
        }
    }

    @Override
    protected TiffTag createInstance() {
        return new SIntArrayValue(this.getTagId());
    }

    /**
     * Passes the array through ByteConverter.copyIntArray, stores the result with setValues, and
     * then lets the base class copy its part.
     */
    @Override
    protected void copyInstanceData(TiffTag tag) {
        ((SIntArrayValue) tag).setValues(ByteConverter.copyIntArray(this.values));
        super.copyInstanceData(tag);
    }

    @Override
    protected void writeValues(com.belvovio.comparison.internal.shaded.graphics.imaging.formats.tiff.io.TiffWriter writer) {
        // Write actual SLONG values
        writer.writeIntArray(values);

        // The padding step receives getDataSize(), the same size that writeAdditionalData compares
        // with the offset field.
        long skipBytes = getDataSize();
        writePadding(writer, skipBytes);
    }
}
