package com.belvovio.comparison.internal.imaging.tiff.frames;

import com.belvovio.comparison.internal.modules.graphics.imaging.exceptions.ImageSaveException;
import com.belvovio.comparison.internal.modules.graphics.imaging.exceptions.InvalidOperationWrapper;
import com.belvovio.comparison.internal.modules.graphics.imaging.exceptions.general.ValidationException;
import com.belvovio.comparison.internal.modules.graphics.imaging.fileformats.tiff.enums.TiffDataType;
import com.belvovio.comparison.internal.modules.graphics.imaging.fileformats.tiff.enums.TiffTagId;
import com.belvovio.comparison.internal.modules.graphics.imaging.fileformats.tiff.instancefactory.TiffTagFactory;
import com.belvovio.comparison.internal.modules.graphics.imaging.fileformats.tiff.stream.BinaryStreamReader;
import com.belvovio.comparison.internal.modules.graphics.imaging.fileformats.tiff.stream.TiffWriter;
import com.belvovio.comparison.internal.graphics.tiff.tags.TiffUndefinedTag;
import com.belvovio.comparison.internal.modules.graphics.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.modules.graphics.imaging.internal.Exceptions.IO.InvalidDataException;
import com.belvovio.comparison.internal.modules.graphics.imaging.internal.conversion.TypeCaster;
import com.belvovio.comparison.internal.modules.graphics.imaging.internal.io.ByteReader;
import com.belvovio.comparison.internal.c.a.i.internal.signatures.MakerNoteParser;
import com.belvovio.comparison.internal.modules.graphics.imaging.internal.metadata.MakerNoteSource;
import com.belvovio.comparison.internal.modules.graphics.imaging.internal.system.MakerNoteSet;
import com.belvovio.comparison.internal.modules.graphics.imaging.internal.system.StringFormatter;
import com.belvovio.comparison.internal.modules.graphics.imaging.internal.system.UShortConverter;
import com.belvovio.comparison.internal.modules.graphics.imaging.internal.text.PropertyWriter;
import com.belvovio.comparison.internal.modules.graphics.imaging.types.EnumBase;

import java.util.Arrays;
import java.util.List;

public abstract class TiffTag implements Comparable<TiffTag> {
    private int tagId;

    /**
     * Initializes a new instance of the TiffTag class.
     *
     * @param id Tiff tag id.
     */
    protected TiffTag(int id) {
        this.tagId = id;
    }

    /**
     * Returns an Element Size in Bytes. Very Important.
     *
     * @return System.Byte.
     */
    public byte getElementSize() {
        return (byte) 1;
    }

    /**
     * Returns Data Size of the Tag in Bytes. Count * ElementSize
     *
     * @return System.Int64.
     */
    public long getDataSize() {
        // The element size is a signed byte, so it is masked to 0..255. For example, count 3 with
        // element size 2 gives 6.
        return (long) this.getCount() * (this.getElementSize() & 0xFF);
    }

    /**
     * Return Number of Elements inside. Important.
     *
     * @return System.Int64.
     */
    public abstract long getCount();

    /**
     * Tag Id.
     *
     * @return Tag Id.
     */
    public final int getId() {
        return this.tagId;
    }

    /**
     * Tag Id.
     *
     * @return Tag Id.
     */
    public int getTagId() {
        return this.tagId;
    }

    /**
     * Gets Tag Type.
     *
     * @return Returns TIFF DataType.
     */
    public abstract int getTagType();

    /**
     * Returns Data Size of Tag from TIFF File.
     * The difference with <see cref="TiffTag.DataSize" /> is this returns data size aligned to the passed alignment.
     *
     * @param alignment Alignment.
     * @return System.Int64.
     */
    public final long getAlignedDataSize(byte alignment) {
        long size = this.getDataSize();
        // Data no larger than the alignment is counted as 0 here, since it takes no separate data
        // area.
        if (size <= (alignment & 0xFF)) {
            return 0;
        }

        if (size % (alignment & 0xFF) == 0) {
            return size;
        }

        // Rounds up to the next multiple, e.g. alignment 4 and size 6 give 6 + (4 - 2) = 8; size 8
        // stays 8.
        return (size + ((alignment & 0xFF) - size % (alignment & 0xFF)));
    }

    /**
     * Returns only the size of the additional data for Count Values
     * that don't fit into 4 bytes.
     * This should not include the padding besides.
     *
     * @param alignment Alignment for padding bytes if needed.
     * @return System.Int64.
     */
    public long getAdditionalDataSize(byte alignment) {
        long size = this.getDataSize();
        // Same threshold as getAlignedDataSize, but the size is not rounded up to the alignment.
        return size <= (alignment & 0xFF) ? 0 : size;
    }

    /**
     * Gets Value of TIFF Tag.
     *
     * @return System.IO.Object
     */
    public abstract Object getValue();

    /**
     * Sets Value of TIFF Tag.
     *
     * @param value The value.
     */
    public abstract void setValue(Object value);

    /**
     * Determines whether tag is valid for the purpose of saving.
     *
     * @return true if valid; otherwise, false.
     */
    public boolean isValid() {
        // A tag with zero elements is not valid for saving; isUsable and countValidTags depend on
        // this.
        return this.getCount() > 0;
    }

    /**
     * The Method Reads TIFF Tag from TIFF File.
     *
     * @param dataStream      TIFF Data Stream.
     * @param dirOffsetHolder Directory Offset Holder of TIFF File.
     * @return TIFF Tag from TIFF File.
     */
    public static TiffTag readTag(BinaryStreamReader dataStream, long dirOffsetHolder) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        // Starts at 0 so the failure message below has a type even if reading fails before the
        // type is read.
        int tagType = 0;
        try {
            int tagId = dataStream.readUShort(dirOffsetHolder);
            // dirOffsetHolder is a local copy of the argument, so advancing it here never moves
            // the caller's position.
            dirOffsetHolder += 2L;
            tagType = dataStream.readUShort(dirOffsetHolder);
            dirOffsetHolder += 2L;
            long count = dataStream.readUInt(dirOffsetHolder);
            ByteReader dataReader = new ByteReader(dataStream);

            byte dataOffsetSize = dataReader.readByte();
            dirOffsetHolder += (dataOffsetSize & 0xFF);

            TiffTag tag = TiffTagFactory.create(tagType, tagId);

            // if Tag class is not implemented Create UndefinedTiffTag which never reads Data.
            if (tag == null) {
                // Unknown tags keep the stream and offset so their data can be read later, only on
                // demand.
                long dataOffset = dataStream.readOffset(dirOffsetHolder);
                // Undefined tag only reads on demand
                tag = new TiffUndefinedTag(dataStream, tagType, tagId, count, dataOffset);
            }
            else {
                tag.readData(dataStream, dirOffsetHolder, count);
                if (tag instanceof MakerNoteSource) {
                    // The maker note is parsed after readData, from the offset stored at the tag's
                    // value field.
                    attachStream((MakerNoteSource) tag, dataStream, dirOffsetHolder);
                }
            }
            return tag;
        }
        catch (IndexOutOfBoundsException e) {
            // Index errors while reading mean the file data is truncated or inconsistent, so they
            // are reported as invalid data.
            throw new InvalidDataException(e.getMessage(), e);
        }
        catch (RuntimeException e) {
            // Other runtime exceptions pass through unchanged; without this catch the Throwable
            // handler below would wrap them.
            throw e;
        }
        catch (Throwable ex) {
            throw new InvalidOperationWrapper(StringFormatter.concat(new String[]{"Failed to init a tag type : ",
                    UShortConverter.format(tagType), ". "}), ex);
        }
    }

    /**
     * Returns tag id delta between tag1 and tag2.
     *
     * @param obj0 the obj0
     * @return An integer value determining the order of the tags.
     */
    @Override
    public int compareTo(TiffTag obj0) {
        if (obj0 == null) {
            throw new ValidationException("Expected TiffDataType type.");
        }

        // Ids are compared as unsigned 16-bit values. The difference stays within -65535..65535,
        // so it cannot overflow.
        return (this.tagId & 0xFFFF) - (obj0.tagId & 0xFFFF);
    }

    /**
     * Gets hash code of the tag.
     *
     * @return hash code of the tag.
     */
    @Override
    public int hashCode() {
        // Hash and equality use only the tag id, so two tags with the same id but different values
        // are equal.
        return this.tagId;
    }

    // Determines whether the specified two objects are equal.
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        if (!(other instanceof TiffTag)) {
            return false;
        }

        return this.tagId == ((TiffTag) other).tagId;
    }

    /**
     * Deep copy of current tag.
     *
     * @return deep copy of current tag.
     */
    public TiffTag deepClone() {
        // Subclasses supply a fresh instance and copy their own data in copyInstanceData, which
        // must also copy tagId.
        TiffTag clone = this.createInstance();
        this.copyInstanceData(clone);

        return clone;
    }

    /**
     * Writes the content of current TIFF Tag into Output TIFF Image Data Binary Stream.
     *
     * @param dataStream The IO Data Stream.
     * @param offset     Offset Value.
     */
    public void writeTag(TiffWriter dataStream, long offset) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        try {
            // The entry is written in a fixed order: id, type, count, then the value or offset.
            dataStream.writeUShort(this.getId());
            dataStream.writeUShort(this.getTagType());
            dataStream.writeUInt(this.getCount());
            // can write directly to the stream or write the data and return the value bytes
            this.writeTagValueOrOffset(dataStream, offset);
        }
        catch (RuntimeException e) {
            throw new ImageSaveException(StringFormatter.concat(new String[]{"Unable to Write values for ",
                    EnumBase.getName(TiffDataType.class, this.getTagType()),
                    " Message : ", e.getMessage()}));
        }
    }

    /**
     * Writes additional content of current TIFF Tag into Output TIFF Image Data Binary Stream.
     *
     * @param dataStream        The IO Data Stream.
     * @return Returns total bytes written.
     */
    public abstract long writeAdditionalData(TiffWriter dataStream);

    /**
     * Method returns information about the TiffTag with its value.
     * It is expected to override this method for certain TiffTags.
     *
     * @return Information about the Tiff Tag with its value.
     */
    @Override
    public String toString() {
        String str = StringFormatter.EMPTY;

        Object tagValue = this.getValue();
        if (tagValue != null) {
            if (tagValue instanceof MakerNoteSet) {
                PropertyWriter sb = new PropertyWriter();
                sb.append('{');
                // generate array string
                MakerNoteSet tagSet = (MakerNoteSet) tagValue;

                int val = tagSet.length();

                for (int i = 0; i < val; i++) {
                    if (i < val - 1) {
                        sb.append("{0}, ", new Object[]{tagSet.get(i)});
                    }
                    else {
                        sb.append(tagSet.get(i));
                        sb.append('}');
                    }
                }

                str = sb.toString();
            }
            else if (tagValue.getClass().isArray()) {
                if (tagValue instanceof byte[]) {
                    // Primitive arrays need their own Arrays.toString overload; casting them to
                    // Object[] would throw ClassCastException.
                    str = Arrays.toString((byte[]) tagValue);
                }
                else if (tagValue instanceof short[]) {
                    str = Arrays.toString((short[]) tagValue);
                }
                else if (tagValue instanceof int[]) {
                    str = Arrays.toString((int[]) tagValue);
                }
                else if (tagValue instanceof long[]) {
                    str = Arrays.toString((long[]) tagValue);
                }
                else if (tagValue instanceof char[]) {
                    str = Arrays.toString((char[]) tagValue);
                }
                else if (tagValue instanceof float[]) {
                    str = Arrays.toString((float[]) tagValue);
                }
                else if (tagValue instanceof double[]) {
                    str = Arrays.toString((double[]) tagValue);
                }
                else if (tagValue instanceof boolean[]) {
                    str = Arrays.toString((boolean[]) tagValue);
                }
                else {
                    str = Arrays.toString((Object[]) tagValue);
                }
            }
            else if (this.getValue() != null) {
                str = tagValue.toString();
            }
        }
        return StringFormatter.concat(new String[]{"Tag: ", TiffTagId.toString(TiffTagId.class, this.getId()),
                " Type: ", TiffDataType.toString(TiffDataType.class, this.getTagType()),
                " Count: ", Long.toString(this.getCount()), " Value: ", str});
    }

    /**
     * The Method Reads TIFF Tag from TIFF File.
     *
     * @param dataReader Input TIFF Binary data Stream.
     * @param offset     Offset Holder.
     * @param count      Value Count.
     */
    protected abstract void readData(BinaryStreamReader dataReader, long offset, long count);

    /**
     * The Method writes the value or offset to the Tag from TIFF File.
     *
     * @param dataStream Input TIFF Binary data Stream.
     * @param offset     The offset.
     */
    protected abstract void writeTagValueOrOffset(TiffWriter dataStream, long offset);

    /**
     * Deep Copy data of current Instance.
     *
     * @param clone TIFF Tag to Copy into.
     */
    protected void copyInstanceData(TiffTag clone) {
        clone.tagId = this.tagId;
    }

    /**
     * Creates instance of the same type as current intance.
     *
     * @return Instance of the same type as current intance.
     */
    protected abstract TiffTag createInstance();

    /**
     * The product.
     *
     * @param a The a.
     * @param b The b.
     * @return The long.
     */
    protected static long product(long a, long b) {
        // Plain long multiplication; an overflow wraps silently.
        return a * b;
    }

    /**
     * Writes Padding Bytes to the current Position donput Data Stream.
     *
     * @param dataStream TIFF Output Data Stream.
     * @param totalApart Total Apart from the Last Byte to the Last Written Byte.
     * @return Returns number of Written Bytes.
     */
    public static byte writePadding(TiffWriter dataStream, long totalApart) {
        ByteReader reader = new ByteReader(dataStream);
        byte alignment = reader.readByte();

        // Is the position of the pointer already properly aligned?
        boolean isAligned = totalApart % (alignment & 0xFF) > 0;
        // Padding fills up to the next multiple, e.g. alignment 4 and totalApart 10 give 4 - 2 = 2
        // bytes. It fits in a byte because the alignment is at most 255.
        byte paddingBytes = (byte) (isAligned ? (alignment & 0xFF) - (totalApart % (alignment & 0xFFL)) : 0L);
        // Write padding bytes to align with list of bytes with TiffImage
        if (isAligned) {
            for (int i = 0; i < paddingBytes; i++) {
                dataStream.writeSByte((byte) 0x00);
            }
        }

        return paddingBytes;
    }

    public static boolean isUsable(TiffTag value) {
        // The instanceof test is false for null, so null reaches the null check and is rejected
        // before isValid is called.
        return !(value instanceof TiffUndefinedTag) &&
                value != null &&
                value.isValid();
    }

    public static int countValidTags(List<?> tags) {
        int res = 0;
        // A null list counts as zero tags, not an error.
        if (tags == null) {
            return res;
        }

        for (Object tag : tags) {
            res += isUsable(TypeCaster.cast(tag, TiffTag.class)) ? 1 : 0;
        }

        return res;
    }

    private static void attachStream(MakerNoteSource source, BinaryStreamReader dataStream, long dirOffsetHolder) {
        // The maker note parser starts at the offset read from the tag's value field.
        source.attach(MakerNoteParser.parse(dataStream, dataStream.readOffset(dirOffsetHolder)));
    }
}
