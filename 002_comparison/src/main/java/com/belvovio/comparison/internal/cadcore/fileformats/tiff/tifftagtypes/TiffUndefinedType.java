/*
 * TIFF tag of type 7 whose value is a raw byte array. A payload of up to four bytes is held in the
 * tag entry itself and padded with zeros on write. A longer payload is stored elsewhere, and the
 * entry holds its offset. getDataSize, writeAdditionalData, readData and writeTagValueOrOffset all
 * apply this same four-byte threshold.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.tiff.tifftagtypes;

import com.belvovio.comparison.internal.cadcore.system.conversion.ClassHelper;
import com.belvovio.comparison.internal.cadcore.system.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.cadcore.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.cadcore.system.arrays.PaletteHelper;
import com.belvovio.comparison.internal.cadcore.fileformats.tiff.TiffDataType;
import com.belvovio.comparison.internal.cadcore.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.comparison.internal.cadcore.fileformats.tiff.filemanagement.TiffStreamWriter;

/**
 * Represent an undefined data type.
 */
public class TiffUndefinedType extends TiffDataType {
    private byte[] privateData;

    /**
     The byte array that contains the values
     *@return The byte array that contains the values
     */
    public byte[] getData() {
        return privateData;
    }

    public void setData(byte[] value) {
        privateData = value;
    }

    /**
    * Initializes a new instance of the {@link TiffUndefinedType } class.
    * @param tagId The ID of the current TiffDataType.
    */
    public TiffUndefinedType(int tagId) {
        super(tagId);
    }

    public long getCount() {
        // A null array counts as zero values; otherwise the count equals the byte length.
        return getData() == null ? 0 : (getData().length & 0xFFFFFFFFL);
    }

    public int getTagType() {
        return 7;
    }

    public long getDataSize() {
        long length = getCount();

        // Inline payloads need no separate space, so 3 bytes report 0 while 10 bytes report 10.
        return (length & 0xFFFFFFFFL) <= 4 ? 0 : length;
    }

    public Object getValue() {
        return getData();
    }

    public void setValue(Object value) {
        // Null passes this check and clears the data, while any value that is not a byte array is
        // rejected.
        if ((value != null) && (!ClassHelper.isInstanceOf(value, byte[].class))) {
            throw new ArgumentException2("Only byte array is supported.");
        }

        setData(ClassHelper.castOrNull(value, byte[].class));
    }

    public long writeAdditionalData(TiffStreamWriter dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long written = 0;
        long length = getCount();

        // Returns the number of bytes written here, so an inline payload of four bytes or fewer
        // yields 0.
        if (length > 4) {
            dataStream.write(getData());
            written = length;
        }

        return written;
    }

    protected void readData(TiffStreamReader reader, long position, long count) {
        if (count <= 4) {
            setData(reader.readBytes(position, count));
        } else {
            // For larger payloads, the four bytes at position hold an offset. If the data would
            // run past the reader's length, it is skipped and the previous data is left unchanged.
            position = reader.readULong(position);
            if (position + count <= reader.getLength()) {
                setData(reader.readBytes(position, count));
            }

        }

    }

    protected void writeTagValueOrOffset(TiffStreamWriter writer, long offset) {
        if ((getCount() & 0xFFFFFFFFL) > 4) {
            writer.writeULong(offset & 0xFFFFFFFFL);
        } else {
            if (getData() != null) {
                writer.write(getData());
                // Pads the entry to four bytes; for example, 3 bytes of data get 1 zero byte.
                writer.write(new byte[4 - getData().length]);
            } else {
                writer.write(new byte[4]);
            }
        }
    }

    protected TiffDataType createInstance() {
        return new TiffUndefinedType(getTagId());
    }

    protected void copyInstanceData(TiffDataType to) {
        ((TiffUndefinedType) to).setData(PaletteHelper.cloneArray(getData()));
        super.copyInstanceData(to);
    }
}
