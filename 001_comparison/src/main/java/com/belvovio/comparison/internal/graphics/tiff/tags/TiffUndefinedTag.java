/*
 * Holds a TIFF tag whose type this reader does not decode. It keeps the raw type code, the count,
 * the inline value or offset, and the stream it came from. The constructor rejects tags whose
 * out-of-line data would run past the end of the stream. Describing the tag and cloning it work,
 * but getting, setting, reading and writing the value all throw NotImplementedException.
 */
package com.belvovio.comparison.internal.graphics.tiff.tags;

import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.IO.InvalidDataException;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.core.api.imaging.internal.system.StringFormatter;
import com.belvovio.comparison.internal.core.api.imaging.internal.system.LongFormatter;
import com.belvovio.comparison.internal.core.api.imaging.formats.tiff.streams.BinaryStreamReader;
import com.belvovio.comparison.internal.core.api.imaging.formats.tiff.streams.TiffWriter;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;
import com.belvovio.comparison.internal.core.api.imaging.formats.tiff.enums.TiffTagIds;
import com.belvovio.comparison.internal.core.api.imaging.formats.tiff.enums.TiffTagTypes;

public final class TiffUndefinedTag extends TiffTag {

    private final long count;
    private final int rawTagType;
    private final long offsetOrValue;
    private final BinaryStreamReader dataStream;

    /**
     * The type code is masked to 16 bits, so a sign-extended -1 is stored as 65535.
     */
    public TiffUndefinedTag(BinaryStreamReader dataStream, int rawTagType, int tagId, long count, long offsetOrValue) {
        super(tagId);

        this.dataStream = dataStream;
        this.count = count;
        this.rawTagType = rawTagType & 0xFFFF;
        this.offsetOrValue = offsetOrValue;

        // The bounds check applies only when the data is too large for the inline slot. Then
        // offsetOrValue is treated as an offset, and offset plus data size must not exceed the
        // stream length.
        if (this.getDataSize() > (dataStream.getSizeOfTagValue() & 0xFF)
                && this.offsetOrValue + this.getDataSize() > dataStream.getLength()) {
            throw new InvalidDataException("Tiff tag value exceeds stream length.");
        }
    }

    @Override
    public long getCount() {
        return this.count;
    }

    public long getOffsetOrValue() {
        return this.offsetOrValue;
    }

    public BinaryStreamReader getDataStream()
    {
        return this.dataStream;
    }

    @Override
    public int getTagType() {
        return this.rawTagType;
    }

    @Override
    public long getAdditionalDataSize(byte offsetSize) {
        throw new NotImplementedException();
    }

    @Override
    public Object getValue() {
        throw new NotImplementedException();
    }

    @Override
    public void setValue(Object value) {
        throw new NotImplementedException();
    }

    @Override
    public long writeAdditionalData(TiffWriter dataStream) {
        throw new NotImplementedException();
    }

    @Override
    public String toString() {
        // Tag id and type are shown by their enum names. The last field is printed as a raw number
        // because it may be either an inline value or an offset.
        return StringFormatter.concat(new String[]{"Tag: ", TiffTagIds.getName(TiffTagIds.class, this.getTagId()), " Type: ",
                TiffTagTypes.getName(TiffTagTypes.class, this.getTagType()),
                " Count: ", LongFormatter.format(this.getCount()), " Undefined value: ",
                LongFormatter.format(this.getOffsetOrValue())});
    }

    @Override
    protected void readData(BinaryStreamReader dataStream, long offsetPos, long count) {
        throw new NotImplementedException();
    }

    @Override
    protected void writeTagValueOrOffset(TiffWriter dataStream, long value) {
        throw new NotImplementedException();
    }

    @Override
    protected TiffTag createInstance() {
        // The clone shares the same stream reader and re-runs the constructor's bounds check
        // against it.
        return new TiffUndefinedTag(this.dataStream, this.rawTagType, getTagId(), this.count, this.offsetOrValue);
    }
}
