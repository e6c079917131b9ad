/*
 * Holds a tag whose value is an array of signed bytes, and moves it between a byte[] field and a
 * TIFF stream. With one byte per element, any array up to the offset field size is read straight
 * from the entry, and larger ones are read through the offset stored there. On writing,
 * writeValues emits the bytes and then calls writePadding with the data size. writeAdditionalData
 * appends the bytes elsewhere only when they exceed the offset field. A copy receives its own byte
 * array.
 */
package com.belvovio.comparison.internal.graphics.tiff.tags;

import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.arrays.ArrayHelper;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;

/**
 * Array of 8-bit (1-byte) signed values.
 */
public final class SByteArrayValue extends ArrayTag {

    /**
     * Null until set or read; setValue(null) clears it.
     */
    private byte[] values;

    public SByteArrayValue(int tagId) {
        super(tagId);
    }

    /**
     * Gets Tag value as sbyte[].
     *
     * @return sbyte[] Tag value.
     */
    public byte[] getValues() {
        return values;
    }

    /**
     * Sets Tag value as sbyte[].
     *
     * @param value sbyte[] Tag value.
     */
    public void setValues(byte[] value) {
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
        return (byte) 1;
    }

    @Override
    public int getTagType() {
        return 6;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        // Null is accepted and clears the array; any other type throws.
        if ((value != null) && !(value instanceof byte[])) {
            throw new ArgumentException("Only signed byte array is supported.");
        }
        values = (byte[]) (byte[]) value;
    }

    @Override
    public long writeAdditionalData(com.belvovio.comparison.internal.shaded.graphics.imaging.formats.tiff.io.TiffWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        // Offset field width as a byte, compared as unsigned through & 0xFF.
        byte dataSize = new com.belvovio.comparison.internal.shaded.graphics.imaging.internal.streams.StreamFormatInfo(dataStream).getOffsetSize();
        long additionalDataSize = getDataSize();

        byte[] originalValues = this.getValues();
        // For example, 10 bytes against a 4-byte offset field are written here and 10 is returned,
        // while 3 bytes fit inline and give 0.
        if (additionalDataSize > (dataSize & 0xFF)) {
            dataStream.write(originalValues);
            return getDataSize();
        }
        return 0;
    }

    @Override
    protected void readData(com.belvovio.comparison.internal.shaded.graphics.imaging.formats.tiff.io.BinaryStreamReader streamReader, long dataOffset, long dataCount) {
        long dataSize = dataCount * this.getElementSize();
        byte maxDataSize = (byte) new com.belvovio.comparison.internal.shaded.graphics.imaging.internal.streams.StreamFormatInfo(streamReader).getOffsetSize();
        // The size equals the count here because each element is one byte. For example, 4 values
        // fit a 4-byte field and are read at dataOffset.
        if (dataSize <= (maxDataSize & 0xFF)) {
            values = streamReader.readSByteArray(dataOffset, dataCount);
        } else {
            long offset = streamReader.readOffset(dataOffset);
            // Reads only when the stored offset plus the size lies within the stream; otherwise
            // values keeps its previous content.
            if ((offset + dataSize) <= streamReader.getLength()) {
                values = streamReader.readSByteArray(offset, dataCount);
            }
        }
    }

    @Override
    protected TiffTag createInstance() {
        // The clone gets the same tag id, and copyInstanceData then fills its data.
        return new SByteArrayValue(this.getTagId());
    }

    @Override
    protected void copyInstanceData(TiffTag tag) {
        ((SByteArrayValue) tag).setValues(cloneValues(this.values));
        super.copyInstanceData(tag);
    }

    /**
     * Returns null for null. Otherwise it returns a new array holding the same bytes, so later
     * edits to the copy do not reach this tag.
     */
    private static byte[] cloneValues(byte[] values) {
        byte[] clone = null;
        if (values != null) {
            clone = new byte[values.length];
            System.arraycopy(values, 0, clone, 0, values.length);
        }
        return clone;
    }

    @Override
    protected void writeValues(com.belvovio.comparison.internal.shaded.graphics.imaging.formats.tiff.io.TiffWriter writer) {
        // Write bytes, if any
        writer.writeSByteArray(values);
        // The padding step receives getDataSize(), the same size that writeAdditionalData compares
        // with the offset field.
        long skipBytes = getDataSize();
        writePadding(writer, skipBytes);
    }
}
