/*
 * Holds a TIFF tag whose value is an array of unsigned 16-bit numbers. The numbers are kept as
 * int[], so values up to 65535 stay non-negative. Reading and writing both compare the data size
 * (count times 2 bytes) with the stream's tag-value slot size. Data that fits is stored inline in
 * the tag entry, and larger data sits at an offset written separately. Copies take a fresh array,
 * so clones never share storage.
 */
package com.belvovio.comparison.internal.graphics.tiff.tags;

import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.api.imaging.formats.tiff.streams.BinaryStreamReader;
import com.belvovio.comparison.internal.core.api.imaging.formats.tiff.streams.TiffWriter;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;
import com.belvovio.comparison.internal.core.api.imaging.internal.system.ArrayHelper;
import com.belvovio.comparison.internal.core.api.imaging.internal.tiff.TiffStreamInfo;

public final class TiffUShortArrayTag extends ArrayTag {

    /**
     * May be null. getValues, getValue and setValues pass the same array reference through without
     * copying.
     */
    private int[] values;

    public TiffUShortArrayTag(int tagId) {
        super(tagId);
    }

    public TiffUShortArrayTag(int tagId, int[] values) {
        super(tagId);
        this.values = values;
    }

    public int[] getValues() {
        return values;
    }

    public void setValues(int[] values) {
        this.values = values;
    }

    @Override
    public byte getElementSize() {
        return 2;
    }

    @Override
    public ArrayHelper getNativeArray() {
        return ArrayHelper.wrap(values);
    }

    @Override
    public int getTagType() {
        return 3;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public void setValue(Object value) {
        // A null value is accepted and clears the array. Any non-int[] value is rejected.
        if (value != null && !(value instanceof int[])) {
            throw new ArgumentException("Only int array is supported.");
        }

        values = (int[]) value;
    }

    @Override
    public long writeAdditionalData(TiffWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        // Only data that does not fit into the tag entry is written separately.
        byte maxOffsetSize = new TiffStreamInfo(dataStream).getSizeOfTagValue();
        long dataSize = getDataSize();
        int[] values = getValues();
        if (dataSize > (maxOffsetSize & 0xFF)) {
            dataStream.writeUShortArray(values);
            return dataSize;
        }

        return 0;
    }

    @Override
    protected void readData(BinaryStreamReader dataStream, long startOffset, long count) {
        // For example, count 5 gives size 10. Against a 4-byte slot, the offset is read from
        // startOffset and the array is read from there. When offset plus 10 passes the stream
        // length, values is left unchanged.
        long size = count * getElementSize();
        long maxSize = new TiffStreamInfo(dataStream).getSizeOfTagValue() & 0xFF;

        // Small arrays are stored inline in the tag entry, larger ones at an offset.
        if (size <= maxSize) {
            this.values = dataStream.readUShortArray(startOffset, count);
        } else {
            long offset = dataStream.readOffset(startOffset);
            if (offset + size <= dataStream.getLength()) {
                this.values = dataStream.readUShortArray(offset, count);
            }
        }
    }

    @Override
    protected TiffTag createInstance() {
        return new TiffUShortArrayTag(getTagId());
    }

    @Override
    protected void copyInstanceData(TiffTag instance) {
        // The target's array is cleared first so a null source yields a null copy, then base data
        // is copied after the array.
        TiffUShortArrayTag _tag = (TiffUShortArrayTag) instance;
        _tag.values = null;
        if (this.values != null)
        {
            _tag.values = new int[this.values.length];
            System.arraycopy(this.values, 0, _tag.values, 0, this.values.length);
        }
        super.copyInstanceData(instance);
    }

    @Override
    protected void writeValues(TiffWriter dataStream) {
        dataStream.writeUShortArray(this.values);
        // Padding after the array is driven by the data size. For example, 3 values give 6 bytes.
        alignData(dataStream, getDataSize());
    }
}
