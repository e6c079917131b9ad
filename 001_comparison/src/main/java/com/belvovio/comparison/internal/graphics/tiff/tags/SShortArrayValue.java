/*
 * Holds a tag whose value is an array of 2-byte signed integers, and moves it between a short[]
 * field and a TIFF stream. readData doubles the count to get the byte size and compares it with
 * the offset field size to choose between reading at the entry and following the stored offset.
 * writeValues emits the shorts and then pads, while writeAdditionalData appends them elsewhere
 * only when they exceed the offset field. A copy gets its own short array.
 */
package com.belvovio.comparison.internal.graphics.tiff.tags;

import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.arrays.ArrayHelper;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;

/**
 * Array of 16-bit (2-byte) signed integer values.
 */
public final class SShortArrayValue extends ArrayTag {

    /**
     * Null until set or read; setValue(null) clears it.
     */
    private short[] values;

    public SShortArrayValue(int tagId) {
        super(tagId);
    }

    /**
     * Gets Tag value as short[].
     *
     * @return short[] Tag value.
     */
    public short[] getValues() {
        return values;
    }

    /**
     * Sets Tag value as short[].
     *
     * @param value short[] Tag value.
     */
    public void setValues(short[] value) {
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
        return (byte) 2;
    }

    @Override
    public int getTagType() {
        return 8;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        // Null is accepted and clears the array; any value that is not a short[] throws.
        if ((value != null) && !(value instanceof short[])) {
            throw new ArgumentException("Only signed short array is supported.");
        }
        values = (short[]) (short[]) value;
    }

    @Override
    public long writeAdditionalData(com.belvovio.comparison.internal.shaded.graphics.imaging.formats.tiff.io.TiffWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        // Offset field width as a byte, compared as unsigned through & 0xFF.
        byte dataSize = new com.belvovio.comparison.internal.shaded.graphics.imaging.internal.streams.StreamFormatInfo(dataStream).getOffsetSize();
        long additionalDataSize = getDataSize();

        short[] originalValues = this.getValues();
        // For example, 3 shorts make 6 bytes: they are appended here under a 4-byte field, but fit
        // an 8-byte one, which gives 0.
        if (additionalDataSize > (dataSize & 0xFF)) {
            dataStream.writeSShortArray(originalValues);
            return getDataSize();
        }
        return 0;
    }

    @Override
    protected void readData(com.belvovio.comparison.internal.shaded.graphics.imaging.formats.tiff.io.BinaryStreamReader streamReader, long dataOffset, long dataCount) {
        // For example, 2 shorts make 4 bytes, which fit a 4-byte offset field and are read
        // directly at dataOffset.
        long dataSize = dataCount * this.getElementSize();
        byte maxDataSize = (byte) new com.belvovio.comparison.internal.shaded.graphics.imaging.internal.streams.StreamFormatInfo(streamReader).getOffsetSize();
        if (dataSize <= (maxDataSize & 0xFF)) {
            values = streamReader.readSShortArray(dataOffset, dataCount);
        } else {
            long offset = streamReader.readOffset(dataOffset);
            // Reads only when the whole run ends within the stream; otherwise values keeps its
            // previous content.
            if ((offset + dataSize) <= streamReader.getLength()) {
                values = streamReader.readSShortArray(offset, dataCount);
            }
        }
    }

    @Override
    protected TiffTag createInstance() {
        // The clone gets the same tag id, and copyInstanceData then fills its data.
        return new SShortArrayValue(this.getTagId());
    }

    @Override
    protected void copyInstanceData(TiffTag tag) {
        ((SShortArrayValue) tag).setValues(cloneValues(this.values));
        super.copyInstanceData(tag);
    }

    /**
     * Returns null for null. Otherwise it returns a new array with the same values, so later edits
     * to the copy do not reach this tag.
     */
    private static short[] cloneValues(short[] values) {
        short[] clone = null;
        if (values != null) {
            clone = new short[values.length];
            System.arraycopy(values, 0, clone, 0, values.length);
        }
        return clone;
    }

    @Override
    protected void writeValues(com.belvovio.comparison.internal.shaded.graphics.imaging.formats.tiff.io.TiffWriter writer) {
        // Write actual signed short values
        writer.writeSShortArray(values);

        // The padding step receives getDataSize(), the same size that writeAdditionalData compares
        // with the offset field.
        long skipBytes = getDataSize();
        writePadding(writer, skipBytes);
    }
}
