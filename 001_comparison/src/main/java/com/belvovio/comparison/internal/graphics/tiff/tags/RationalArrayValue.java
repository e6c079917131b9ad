/*
 * Holds a tag whose value is an array of LongFraction rationals of 8 bytes each, and moves it
 * between a field and a TIFF stream. Reading compares the total byte size with the offset field
 * size to choose between the entry's own field and the offset stored in it. Writing splits along
 * the same line: writeValues covers data that fits inline and writeAdditionalData covers data that
 * does not. A copy receives a new array that holds the same LongFraction elements.
 */
package com.belvovio.comparison.internal.graphics.tiff.tags;

import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.arrays.ArrayHelper;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;
import com.belvovio.comparison.internal.imaging.tiff.frames.LongFraction;

/**
 * Array of TiffRational values.
 */
public final class RationalArrayValue extends ArrayTag {

    /**
     * Null until set or read; setValue(null) clears it.
     */
    private LongFraction[] rationals;

    public RationalArrayValue(int tagId) {
        super(tagId);
    }

    /**
     * Gets Tag value as TiffRational array.
     *
     * @return TiffRational array Tag value.
     */
    public LongFraction[] getRationals() {
        return rationals;
    }

    /**
     * Sets Tag value as TiffRational array.
     *
     * @param value TiffRational array Tag value.
     */
    public void setRationals(LongFraction[] value) {
        rationals = value;
    }

    @Override
    public ArrayHelper getNativeArray() {
        return ArrayHelper.wrap(((Object) rationals));
    }

    /**
     * Elements size in bytes.
     *
     * @return Elements size
     */
    @Override
    public byte getElementSize() {
        return (byte) 8;
    }

    @Override
    public int getTagType() {
        return 5;
    }

    @Override
    public Object getValue() {
        return rationals;
    }

    @Override
    public void setValue(Object value) {
        // Null is accepted and clears the array; any other value that is not a LongFraction[]
        // throws.
        if ((value != null) && !(value instanceof LongFraction[])) {
            throw new ArgumentException("Only TiffRational array is supported.");
        }
        rationals = (LongFraction[]) (LongFraction[]) value;
    }

    @Override
    public long writeAdditionalData(com.belvovio.comparison.internal.shaded.graphics.imaging.formats.tiff.io.TiffWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        // Offset field width as a byte; the & 0xFF below compares it as unsigned.
        byte dataSize = new com.belvovio.comparison.internal.shaded.graphics.imaging.internal.streams.StreamFormatInfo(dataStream).getOffsetSize();
        long additionalDataSize = getDataSize();

        LongFraction[] originalValues = this.getRationals();
        // Out-of-line case. With a 4-byte offset field even a single 8-byte rational does not fit,
        // so it is written here and its size is returned; 0 means the data went inline.
        if (additionalDataSize > (dataSize & 0xFF)) {
            dataStream.writeRationalArray(originalValues);
            return getDataSize();
        }
        return 0;
    }

    @Override
    protected void readData(com.belvovio.comparison.internal.shaded.graphics.imaging.formats.tiff.io.BinaryStreamReader streamReader, long dataOffset, long dataCount) {
        long dataSize = dataCount * this.getElementSize();
        byte maxDataSize = (byte) new com.belvovio.comparison.internal.shaded.graphics.imaging.internal.streams.StreamFormatInfo(streamReader).getOffsetSize();
        // For example, one rational is 8 bytes: it is inline under an 8-byte offset field, and
        // read through the stored offset under a 4-byte one.
        if (dataSize <= (maxDataSize & 0xFF)) {
            rationals = streamReader.readRationalArray(dataOffset, dataCount);
        } else {
            long offset = streamReader.readOffset(dataOffset);
            // Assigns only when offset + size stays within the stream length; otherwise the
            // previous array is kept.
            if ((offset + dataSize) <= streamReader.getLength()) {
                rationals = streamReader.readRationalArray(offset, dataCount);
            }
        }
    }

    @Override
    protected TiffTag createInstance() {
        // The clone gets the same tag id, and copyInstanceData then fills its data.
        return new RationalArrayValue(this.getTagId());
    }

    @Override
    protected void copyInstanceData(TiffTag tag) {
        ((RationalArrayValue) tag).rationals = cloneRationals(this.rationals);
        super.copyInstanceData(tag);
    }

    private static LongFraction[] cloneRationals(LongFraction[] source) {
        LongFraction[] result = null;
        if (source != null) {
            result = new LongFraction[source.length];
            // Shallow copy: the array is new, but each slot points at the same LongFraction object
            // as the source.
            System.arraycopy(source, 0, result, 0, source.length);
        }
        return result;
    }

    @Override
    protected void writeValues(com.belvovio.comparison.internal.shaded.graphics.imaging.formats.tiff.io.TiffWriter writer) {
        // Write actual RATIONAL values
        LongFraction[] rationals = this.getRationals();
        // Only the inline case writes here. A null or empty array is replaced by one default
        // LongFraction, so the entry still carries a value.
        if (this.getDataSize() <= (new com.belvovio.comparison.internal.shaded.graphics.imaging.internal.streams.StreamFormatInfo(writer).getOffsetSize() & 0xFF)) {
            writer.writeRationalArray(((rationals == null) || (rationals.length == 0))
                    ? new LongFraction[]{new LongFraction()}
                    : rationals);
        }
    }
}
