/*
 * Holds a tag whose value is an array of signed Fraction rationals of 8 bytes each, and moves it
 * between a field and a TIFF stream. readData compares the total byte size with the offset field
 * size to choose between reading at the entry and following the stored offset. writeValues writes
 * only when the data fits inline, and writeAdditionalData writes only when it does not. Both
 * substitute one default Fraction for a null or empty array. A copy receives a new array that
 * shares the Fraction elements.
 */
package com.belvovio.comparison.internal.graphics.tiff.tags;

import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.arrays.ArrayHelper;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;
import com.belvovio.comparison.internal.imaging.tiff.frames.Fraction;

/**
 * Array of TiffSRational values.
 */
public final class SRationalArrayValue extends ArrayTag {

    /**
     * Null until set or read; setValue(null) clears it.
     */
    private Fraction[] srationals;

    public SRationalArrayValue(int tagId) {
        super(tagId);
    }

    /**
     * Gets Tag value as TiffSRational array.
     *
     * @return TiffSRational array Tag value.
     */
    public Fraction[] getSRationals() {
        return srationals;
    }

    /**
     * Sets Tag value as TiffSRational array.
     *
     * @param value TiffSRational array Tag value.
     */
    public void setSRationals(Fraction[] value) {
        srationals = value;
    }

    @Override
    public ArrayHelper getNativeArray() {
        return ArrayHelper.wrap(((Object) srationals));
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
        return 10;
    }

    @Override
    public Object getValue() {
        return srationals;
    }

    @Override
    public void setValue(Object value) {
        // Null is accepted and clears the array; any other value that is not a Fraction[] throws.
        if ((value != null) && !(value instanceof Fraction[])) {
            throw new ArgumentException("Only TiffSRational array is supported.");
        }
        srationals = (Fraction[]) (Fraction[]) value;
    }

    @Override
    public long writeAdditionalData(com.belvovio.comparison.internal.shaded.graphics.imaging.formats.tiff.io.TiffWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }
        // Offset field width as a byte, compared as unsigned through & 0xFF.
        byte dataSize = new com.belvovio.comparison.internal.shaded.graphics.imaging.internal.streams.StreamFormatInfo(dataStream).getOffsetSize();
        long additionalDataSize = getDataSize();

        Fraction[] originalValues = this.getSRationals();
        // Out-of-line case. For example, two rationals make 16 bytes, which exceed an 8-byte
        // field, so they are appended and their size is returned; 0 means the data stays inline.
        if (additionalDataSize > (dataSize & 0xFF)) {
            // A null or empty array is written as one default Fraction.
            if ((originalValues == null) || (originalValues.length < 1)) {
                originalValues = new Fraction[] { new Fraction() };
            }
            dataStream.writeSRationalArray(originalValues);
            return getDataSize();
        }
        return 0;
    }

    @Override
    protected void readData(com.belvovio.comparison.internal.shaded.graphics.imaging.formats.tiff.io.BinaryStreamReader streamReader, long dataOffset, long dataCount) {
        long dataSize = dataCount * this.getElementSize();
        byte maxDataSize = (byte) new com.belvovio.comparison.internal.shaded.graphics.imaging.internal.streams.StreamFormatInfo(streamReader).getOffsetSize();
        // For example, one rational is 8 bytes: it is read inline under an 8-byte offset field,
        // and through the stored offset under a 4-byte one.
        if (dataSize <= (maxDataSize & 0xFF)) {
            srationals = streamReader.readSRationalArray(dataOffset, dataCount);
        } else {
            long offset = streamReader.readOffset(dataOffset);
            // Assigns only when offset + size stays within the stream length; otherwise the
            // previous array is kept.
            if ((offset + dataSize) <= streamReader.getLength()) {
                srationals = streamReader.readSRationalArray(offset, dataCount);
            }
        }
    }

    @Override
    protected TiffTag createInstance() {
        // The clone gets the same tag id, and copyInstanceData then fills its data.
        return new SRationalArrayValue(this.getTagId());
    }

    @Override
    protected void copyInstanceData(TiffTag tag) {
        ((SRationalArrayValue) tag).srationals = cloneSRationals(this.srationals);
        super.copyInstanceData(tag);
    }

    /**
     * Shallow copy: the array is new, but each slot points at the same Fraction object as the
     * source; null stays null.
     */
    private static Fraction[] cloneSRationals(Fraction[] source) {
        Fraction[] result = null;
        if (source != null) {
            result = new Fraction[source.length];
            System.arraycopy(source, 0, result, 0, source.length);
        }
        return result;
    }

    @Override
    protected void writeValues(com.belvovio.comparison.internal.shaded.graphics.imaging.formats.tiff.io.TiffWriter writer) {
        // Write actual SRATIONAL values
        Fraction[] srationals = this.getSRationals();
        // Only the inline case writes here. A null or empty array again becomes one default
        // Fraction, so the entry holds a value.
        if (this.getDataSize() <= (new com.belvovio.comparison.internal.shaded.graphics.imaging.internal.streams.StreamFormatInfo(writer).getOffsetSize() & 0xFF)) {
            writer.writeSRationalArray(((srationals == null) || (srationals.length == 0))
                    ? new Fraction[] { new Fraction() }
            : srationals);
        }
    }
}
