/*
 * Holds a tag whose value is an array of 8-byte signed integers, and moves it between a long[]
 * field and a TIFF stream. readData compares the total byte size with the stream's offset field
 * size: data that fits is read from the entry itself, and larger data is read from the offset
 * stored there. On writing, writeValues and writeAdditionalData use the same comparison from
 * opposite sides, so for a given size only one of them emits the array. getValue, setValue and
 * getNativeArray all expose the same field, and a copy receives a cloned array.
 */
package com.belvovio.comparison.internal.graphics.tiff.tags;

import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.arrays.ArrayHelper;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;

/**
 * Array of 64-bit (8-byte) signed values.
 */
public class LongArrayValue extends ArrayTag {

    /**
     * Shared by the accessors, the native-array wrapper and the read/write methods; it stays null
     * until set or read.
     */
    private long[] values;

    public LongArrayValue(int tagId) {
        super(tagId);
    }

    /**
     * Gets Tag value as long[].
     *
     * @return long[] Tag value.
     */
    public final long[] getValues() {
        return values;
    }

    /**
     * Sets Tag value as long[].
     *
     * @param value long[] Tag value.
     */
    public void setValues(long[] value) {
        values = value;
    }

    @Override
    public ArrayHelper getNativeArray() {
        return ArrayHelper.wrap(this.values);
    }

    @Override
    public int getTagType() {
        return 17;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        // A null argument is neither stored nor rejected, so the current array stays in place; any
        // value that is not a long[] throws.
        if (value instanceof long[]) {
            values = (long[]) (long[]) value;
        } else if (value != null) {
            throw new ArgumentException("Expected value of long[] type.");
        }
    }

    @Override
    public byte getElementSize() {
        return (byte) 8;
    }

    @Override
    public long writeAdditionalData(com.belvovio.comparison.internal.shaded.graphics.imaging.formats.tiff.io.TiffWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        // The offset field size comes back as a byte, and the & 0xFF below reads it as unsigned
        // before the comparison.
        byte dataSize = new com.belvovio.comparison.internal.shaded.graphics.imaging.internal.streams.StreamFormatInfo(dataStream).getOffsetSize();
        long additionalDataSize = getDataSize();

        long[] originalValues = this.getValues();
        // Only arrays too big for the entry's offset field are written here. For example, three
        // values make 24 bytes, which is more than an 8-byte field, so they are written and their
        // size is returned. Otherwise 0 tells the caller that nothing was appended.
        if (additionalDataSize > (dataSize & 0xFF)) {
            dataStream.writeLongArray(originalValues);
            return getDataSize();
        }
        return 0;
    }

    @Override
    protected TiffTag createInstance() {
        return new LongArrayValue(this.getId());
    }

    @Override
    protected void readData(com.belvovio.comparison.internal.shaded.graphics.imaging.formats.tiff.io.BinaryStreamReader streamReader, long dataOffset, long dataCount) {
        // Total byte size of the values, e.g. 2 values x 8 = 16 bytes.
        long dataSize = dataCount * this.getElementSize();
        byte maxDataSize = (byte) new com.belvovio.comparison.internal.shaded.graphics.imaging.internal.streams.StreamFormatInfo(streamReader).getOffsetSize();
        // Data no larger than the offset field sits in the entry at dataOffset. Larger data is
        // read from the offset stored there, and only when the whole run ends within the stream;
        // otherwise values keeps its previous content.
        if (dataSize <= (maxDataSize & 0xFF)) {
            values = streamReader.readLongArray(dataOffset, dataCount);
        } else {
            long offset = streamReader.readOffset(dataOffset);
            if ((offset + dataSize) <= streamReader.getLength()) {
                values = streamReader.readLongArray(offset, dataCount);
            }
        }
    }

    @Override
    protected void writeValues(com.belvovio.comparison.internal.shaded.graphics.imaging.formats.tiff.io.TiffWriter writer) {
        // Write the values inline only when they fit into the entry
        if (this.getDataSize() <= (new com.belvovio.comparison.internal.shaded.graphics.imaging.internal.streams.StreamFormatInfo(writer).getOffsetSize() & 0xFF)) {
            writer.writeLongArray(values);
        }
    }

    @Override
    protected void copyInstanceData(TiffTag tag) {
        // setValue ignores null, so a null source leaves the new tag's array as it was when
        // created.
        tag.setValue(values == null ? null : values.clone());
    }
}
