package com.belvovio.comparison.internal.cadcore.fileformats.tiff.tifftagtypes;

import com.belvovio.comparison.internal.cadcore.system.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.cadcore.system.lang.NumberParser;
import com.belvovio.comparison.internal.cadcore.system.lang.StringHelper;
import com.belvovio.comparison.internal.cadcore.fileformats.tiff.TiffDataType;
import com.belvovio.comparison.internal.cadcore.fileformats.tiff.enums.TiffDataTypes;
import com.belvovio.comparison.internal.cadcore.fileformats.tiff.enums.TiffTags;
import com.belvovio.comparison.internal.cadcore.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.comparison.internal.cadcore.fileformats.tiff.filemanagement.TiffStreamWriter;
import com.belvovio.comparison.internal.cadcore.common.EnumBase;

/**
 * Represent not supported tiff tag type value for the tiff tag data.
 */
public final class TiffUnknownType extends TiffDataType {
    /**
     The Tiff stream.
     */
    private final TiffStreamReader privateStream;
    /**
     * The raw count, tag type and offset-or-value fields are kept exactly as read and are never
     * decoded.
     */
    private final long privateCount;
    private final int privateTagType;
    private final long privateOffsetOrValue;

    /**
     * The reader this entry was read from.
     */
    public TiffStreamReader getStream() {
        return privateStream;
    }

    private long getCountProperty() {
        return privateCount;
    }

    public long getOffsetOrValue() {
        return privateOffsetOrValue;
    }

    /**
    Initializes a new instance of the {@link TiffUnknownType }
     class.
     @param stream The Tiff stream.
     @param tagType The tag type.
     @param tagId The ID of the current TiffDataType.
     @param count The value count.
     @param offsetOrValue The offset or value.
    */
    public TiffUnknownType(TiffStreamReader stream, int tagType, int tagId, long count, long offsetOrValue) {
        super(tagId);
        this.privateStream = stream;
        this.privateCount = count;
        this.privateTagType = tagType;
        this.privateOffsetOrValue = offsetOrValue;
    }

    public long getCount() {
        return getCountProperty();
    }

    public int getTagType() {
        // Masked to 16 bits so the type reads as unsigned, in the range 0..65535. For example, -1
        // becomes 65535.
        return privateTagType & 0xFFFF;
    }

    public long getDataSize() {
        // The value was never decoded, so its size, value, reads and writes are all unsupported
        // and throw.
        throw new NotSupportedException();
    }

    public Object getValue() {
        throw new NotSupportedException();
    }

    public void setValue(Object value) {
        throw new NotSupportedException();
    }

    public long writeAdditionalData(TiffStreamWriter dataStream) {
        throw new NotSupportedException();
    }

    /**
    Returns a string that represents this instance.
     @return  A string that represents this instance.
    */
    public String toString() {
        // Tag and type names are resolved through EnumBase. The raw offsetOrValue is printed as a
        // number because its meaning is not known.
        return StringHelper.concat(new String[]{"Tag: ", EnumBase.getName(TiffTags.class, getTagId()), " Type: ", EnumBase.getName(TiffDataTypes.class, getTagType()), " Count: ", NumberParser.format(getCountProperty()), " Undefined value: ", NumberParser.format(privateOffsetOrValue)});
    }

    protected void readData(TiffStreamReader reader, long position, long count) {
        throw new NotSupportedException();
    }

    protected void writeTagValueOrOffset(TiffStreamWriter writer, long offset) {
        throw new NotSupportedException();
    }

    protected TiffDataType createInstance() {
        // The copy shares the same reader and the same raw entry fields.
        return new TiffUnknownType(privateStream, privateTagType, getTagId(), getCountProperty(), privateOffsetOrValue);
    }
}
