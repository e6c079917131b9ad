package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.IEnumerable;
import com.belvovio.comparison.internal.enumsupport.io.ByteStream;

/**
 * Writes the property stream of a record container.
 */
public class RecordSerializer
    extends RecordBase
{
    private BaseState container;

    /**
     * Creates a serializer for the given container and its properties.
     * 
     * @param container the container to serialize
     */

    public RecordSerializer(BaseState container)
    {
        this.container = container;
        properties = container.getProperties();
    }

    /**
     * Constructor used for serializing just a property collection without a record container.
     */

    RecordSerializer(ApiContext properties)
    {
        this.properties = properties;
    }

    /**
     * Writes the header with the given counts, followed by a fixed-size entry for each property value.
     * 
     * @param version count written in the first and third header fields
     * @param length count written in the second and fourth header fields
     * @return the written stream
     */
    final ByteStream buildRecordBytes(int version, int length)
    {
        ByteStream stream = new ByteStream();
        stream.write(new byte[8], 0, 8);
        stream.write(CodePageUtil.getBytes(version), 0, 4);
        stream.write(CodePageUtil.getBytes(length), 0, 4);
        stream.write(CodePageUtil.getBytes(version), 0, 4);
        stream.write(CodePageUtil.getBytes(length), 0, 4);
        stream.write(new byte[8], 0, 8);
        if (length > 0 && properties.getEntry(236650507L) == null)
        {
            byte[] bytes = {};
            properties.putEntry(236650507L, PropertyValue.fromBinary(236650507L, bytes));
        }
        for (PropertyValue value : (IEnumerable<PropertyValue>) properties.getValueView())
        {
            byte[] bytes = serializeValue(value);
            if (bytes == null)
            {
                continue;
            }

            stream.write(toLittleEndianBytes(value.getFullType()), 0, 4);
            stream.writeByte((byte)(value.isSigned() ? 6 : 2));
            stream.writeByte(((byte)0x00));
            stream.writeByte(((byte)0x00));
            stream.writeByte(((byte)0x00));
            stream.write(bytes, 0, bytes.length);
            StreamUtil.writePadding(stream, (8 - bytes.length));
        }

        return stream;
    }

    /**
     * Writes the header with the counts taken from the container, followed by a fixed-size entry for each property value.
     * 
     * @return the written stream
     */

    @Override
    protected ByteStream createValueStorage()
    {
        ByteStream stream = new ByteStream();
        stream.write(new byte[8], 0, 8);
        stream.write(CodePageUtil.getBytes(container.getRecipients().size()), 0, 4);
        int attachCnt = container.getAttachments().size();
        for (BlipFillElement item : container.getAttachments())
        {
            if (item.getProperties().containsId(237043715L))
            {
                int attachId = item.getProperties().getEntry(237043715L).getInt32() + 1;
                if (attachCnt < attachId)
                {
                    attachCnt = attachId;
                }
            }
        }

        stream.write(CodePageUtil.getBytes(attachCnt), 0, 4);
        stream.write(CodePageUtil.getBytes(container.getRecipients().size()), 0, 4);
        stream.write(CodePageUtil.getBytes(container.getAttachments().size()), 0, 4);
        stream.write(new byte[8], 0, 8);
        if (container.getAttachments().size() > 0 && properties.getEntry(236650507L) == null)
        {
            byte[] bytes = {};
            properties.putEntry(236650507L, PropertyValue.fromBinary(236650507L, bytes));
        }

        for (PropertyValue value : (IEnumerable<PropertyValue>) properties.getValueView())
        {
            byte[] bytes = serializeValue(value);
            if (bytes == null)
            {
                continue;
            }

            stream.write(toLittleEndianBytes(value.getFullType()), 0, 4);
            stream.writeByte((byte)(value.isSigned() ? 6 : 2));
            stream.writeByte(((byte)0x00));
            stream.writeByte(((byte)0x00));
            stream.writeByte(((byte)0x00));
            stream.write(bytes, 0, bytes.length);
            StreamUtil.writePadding(stream, (8 - bytes.length));
        }

        return stream;
    }
}
